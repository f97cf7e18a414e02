/*
 * Binds the generic synchronizer test to LocalStorage. Each getTestsHome call creates a new
 * temporary directory, so no two homes share files.
 */
package peltera.synchronization;

import java.io.IOException;
import java.nio.file.Files;

import peltera.storage.IFolder;
import peltera.storage.local.LocalStorage;

/**
 * Runs the shared scenarios on the local storage, in a temporary directory.
 */
public class LocalSyncronizerTest extends SyncronizerTest<LocalStorage> {
    @Override
    public LocalStorage createStorage() {
        return new LocalStorage();
    }

    @Override
    public IFolder getTestsHome() {
        try {
            return storage.getFolder(Files.createTempDirectory("sync-tests").toString());
        } catch (IOException e) {
            // getTestsHome declares no checked exception, so the IOException is wrapped.
            throw new IllegalStateException(e);
        }
    }
}
