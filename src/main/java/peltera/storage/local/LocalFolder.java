/*
 * A local directory as a storage folder. It lists its entries as LocalFolder or LocalFile nodes
 * and writes a child file by streaming the provider's content over any existing file. It also
 * makes child directories and builds child keys from its absolute path joined with the name.
 */
package peltera.storage.local;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import peltera.core.CoreException;
import peltera.storage.IFile;
import peltera.storage.IFolder;
import peltera.storage.INode;
import peltera.storage.InputStreamProvider;
import peltera.storage.NodeKey;

class LocalFolder extends LocalNode implements IFolder {
    LocalFolder(File file) {
        super(file);
    }

    @Override
    public List<INode> getContents() throws CoreException {
        // listFiles returns null when the path is not a readable directory; that case becomes a
        // CoreException rather than an empty list.
        File[] children = file.listFiles();
        if (children == null)
            throw new CoreException("Can't list " + file);

        List<INode> contents = new ArrayList<INode>();
        for (File child : children)
            contents.add(child.isDirectory() ? new LocalFolder(child) : new LocalFile(child));
        return contents;
    }

    /**
     * The size is not needed here: the whole stream is written.
     */
    @Override
    public IFile createFile(String name, InputStreamProvider data, long size) throws CoreException {
        File child = new File(file, name);
        try (InputStream in = data.getData()) {
            // REPLACE_EXISTING lets a changed file overwrite the target's older copy; without it
            // the copy fails when the name is taken.
            Files.copy(in, child.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new CoreException("Can't write " + child, e);
        }
        return new LocalFile(child);
    }

    @Override
    public IFolder createFolder(String name) throws CoreException {
        File child = new File(file, name);
        // mkdir also returns false when the directory already exists, so that case is accepted and
        // the folder reused.
        if (!child.mkdir() && !child.isDirectory())
            throw new CoreException("Can't create " + child);
        return new LocalFolder(child);
    }

    @Override
    public NodeKey getChildKey(String name) {
        return new NodeKey(new File(file, name).getPath());
    }
}
