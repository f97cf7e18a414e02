/*
 * Creates subfolders and sets their sync records to fake an unchanged, added or deleted folder.
 * Folder records have a null version.
 */
package peltera.synchronization;

import peltera.core.CoreException;
import peltera.dao.State;
import peltera.storage.IFolder;

public class FolderCreator {
    private ISyncRecord records;

    public FolderCreator(ISyncRecord records)
    {
        this.records = records;
    }

    public IFolder Unchanged(IFolder parent, String name) throws CoreException {
        IFolder folder = parent.createFolder(name);
        records.set(new State(folder.getKey().getNativePath(), null));
        return folder;
    }

    /**
     * No record is written, so the folder looks new.
     */
    public IFolder Added(IFolder parent, String name) throws CoreException {
        return parent.createFolder(name);
    }

    /**
     * The record stays after the folder is deleted.
     */
    public IFolder Deleted(IFolder parent, String name) throws CoreException {
        IFolder deleted = Unchanged(parent, name);
        deleted.delete();
        return deleted;
    }
}
