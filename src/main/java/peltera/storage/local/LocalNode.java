/*
 * Common base of local nodes. It holds the absolute File, so the name, the key's native path and
 * deletion all work on the absolute path, whatever path the node was built from.
 */
package peltera.storage.local;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import peltera.core.CoreException;
import peltera.storage.INode;
import peltera.storage.NodeKey;

abstract class LocalNode implements INode {
    protected final File file;

    LocalNode(File file) {
        // An absolute path keeps keys, and the record full names taken from them, the same for a
        // relative or an absolute argument.
        this.file = file.getAbsoluteFile();
    }

    @Override
    public String getName() {
        return file.getName();
    }

    @Override
    public NodeKey getKey() {
        return new NodeKey(file.getPath());
    }

    /**
     * Deletes the node, a folder with all its contents; a node already gone is left as it is.
     */
    @Override
    public void delete() throws CoreException {
        if (!file.exists())
            return;
        try (Stream<Path> walk = Files.walk(file.toPath())) {
            // Reverse order puts each directory after its contents, for example a/b/c.txt before
            // a/b before a, so each directory is empty when deleted.
            List<Path> paths = walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList());
            for (Path path : paths)
                Files.delete(path);
        } catch (IOException e) {
            throw new CoreException("Can't delete " + file, e);
        }
    }
}
