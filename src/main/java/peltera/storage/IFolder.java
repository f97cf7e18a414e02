package peltera.storage;

import java.util.List;

import peltera.core.CoreException;

public interface IFolder extends INode {
    List<INode> getContents() throws CoreException;

    /**
     * Creates the file, or replaces the content of the one that stands under that name.
     */
    IFile createFile(String name, InputStreamProvider data, long size) throws CoreException;

    IFolder createFolder(String name) throws CoreException;

    /**
     * The key that a child of that name has, whether it exists or not.
     */
    NodeKey getChildKey(String name);
}
