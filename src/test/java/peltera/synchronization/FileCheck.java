/*
 * Snapshots one file's version and its sync record when built, then checks the file and record
 * again after a synchronization. Updated, Unchanged and Synchronized each look the file up again
 * by name in its parent and compare the fresh values with the snapshot. Build the check before
 * synchronizing so the snapshot holds the earlier state.
 */
package peltera.synchronization;

import junit.framework.Assert;
import junit.framework.TestCase;

import peltera.dao.State;
import peltera.storage.IFile;
import peltera.storage.IFolder;

public class FileCheck {
    private ISyncRecord records;
    private String version;
    private State syncState;
    private IFolder parent;
    private String filename;
    private String fullname;

    public FileCheck(ISyncRecord records, IFolder parent,String filename, IFile file)
    {
        this.records = records;
        this.parent = parent;
        this.filename=filename;
        // The record key is the file's native path, so the same name in two folders gives two
        // separate records.
        fullname=file.getKey().getNativePath();
        version =file.getVersion();
        // Null when no record exists yet, as for a file made with FileCreator.Added.
        syncState = records.get(fullname);
    }

    /**
     * A null file, meaning the name is no longer in the folder, gives a null version.
     */
    private String getVersion(IFile file) {
        if (file==null)
            return null;

        return file.getVersion();
    }

    /**
     * Needs a record both at build time and now. The file version and the record version must both
     * have moved away from the snapshot, and they must then agree with each other.
     */
    public void Updated() {
        IFile file=(IFile) Utils.find(parent.getContents(),filename);

        String message=String.format("File '%s' expected to be updated.",fullname);

        String currentFileVersion = getVersion(file);
        State currentSyncState = records.get(fullname);

        Assert.assertFalse(message, version.equals(currentFileVersion));
        Assert.assertFalse(message, syncState.version.equals(currentSyncState.version));
        TestCase.assertEquals(currentFileVersion, currentSyncState.version);
    }

    /**
     * Passes only when the file version and the record both still match the snapshot.
     */
    public void Unchanged() {
        IFile file = (IFile) Utils.find(parent.getContents(), filename);
        String currentFileVersion = getVersion(file);
        State currentSyncState = records.get(fullname);
        TestCase.assertEquals(version, currentFileVersion);
        TestCase.assertEquals(syncState, currentSyncState);
    }

    /**
     * Here only the record is checked; the file's own version is not compared.
     */
    public void Synchronized() {
        IFile file = (IFile) Utils.find(parent.getContents(), filename);

        String message=String.format("File '%s' expected to be synchronized.",fullname);

        State currentSyncState = records.get(fullname);
        if (syncState == null)
            Assert.assertNotNull(message, currentSyncState); //file wasn't present in storages and now synchronized
        else
            Assert.assertFalse(message, syncState.version.equals(currentSyncState.version));
    }
}
