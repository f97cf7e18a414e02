/*
 * Creates files in a folder and sets the sync record to fake each state the synchronizer can find:
 * unchanged, changed, newly added or deleted since the last run. Each file's content comes from a
 * fresh random payload.
 */
package peltera.synchronization;

import java.util.UUID;

import peltera.core.CoreException;
import peltera.dao.State;
import peltera.storage.IFile;
import peltera.storage.IFolder;
import peltera.storage.InputStreamProvider;

public class FileCreator {
    private ISyncRecord records;

    public FileCreator(ISyncRecord records)
    {
        this.records = records;
    }

    /**
     * The record stores the file's real version, so the file looks untouched since the last
     * synchronization.
     */
    public IFile Unchanged(IFolder parent, String name) throws CoreException {
        InputStreamProvider provider = Utils.getTestDataForUpload();
        // The size is measured on one stream from the provider; createFile can read it again,
        // because each getData call returns a new stream with the same bytes.
        IFile file = parent.createFile(name,provider, Utils.getTestDataSizeForUpload(provider.getData()));
        records.set(new State(file.getKey().getNativePath(), file.getVersion()));
        return file;
    }

    /**
     * The record stores a random version that cannot match the file, so the file looks modified
     * since the last synchronization.
     */
    public IFile Changed(IFolder parent, String name) throws CoreException {
        InputStreamProvider provider = Utils.getTestDataForUpload();
        IFile file = parent.createFile(name,provider,Utils.getTestDataSizeForUpload(provider.getData()));
        records.set(new State(file.getKey().getNativePath(), UUID.randomUUID().toString()));
        return file;
    }

    /**
     * No record is written, so the file looks new.
     */
    public IFile Added(IFolder parent, String name) throws CoreException {
        InputStreamProvider provider = Utils.getTestDataForUpload();
        return parent.createFile(name,provider,Utils.getTestDataSizeForUpload(provider.getData()));
    }

    /**
     * The record is written before the file is deleted, so a record is left with no file.
     */
    public IFile Deleted(IFolder parent, String name) throws CoreException {
        IFile file=Unchanged(parent,name);
        file.delete();
        return file;
    }
}
