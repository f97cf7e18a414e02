/*
 * Gives the folder that stands at a path in this storage.
 */
package peltera.storage;

public interface IStorage {
    IFolder getFolder(String path);
}
