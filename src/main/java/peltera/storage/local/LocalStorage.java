package peltera.storage.local;

import java.io.File;

import peltera.storage.IFolder;
import peltera.storage.IStorage;

/**
 * The directories of this machine; a node's native path is its absolute path.
 */
public class LocalStorage implements IStorage {
    @Override
    public IFolder getFolder(String path) {
        return new LocalFolder(new File(path));
    }
}
