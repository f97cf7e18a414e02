/*
 * Runs synchronization scenarios against one storage back end, which a subclass supplies through
 * createStorage and getTestsHome. setUp makes two fresh, randomly named folders, A and B, under
 * the tests home. Each test creates a record, uses the creators to set up files or folders and
 * their records, then builds checkers so they capture the state before the sync. It then
 * synchronizes A and B together and checks the outcome with the checkers. Tests that use a
 * ConflictResolver also count or resolve the conflicts it records. A second synchronize call that
 * reuses the same resolver applies a stored resolution.
 */
package peltera.synchronization;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import junit.framework.TestCase;

import peltera.core.CoreException;
import peltera.dao.DaoFactory;
import peltera.storage.IFile;
import peltera.storage.IFolder;
import peltera.storage.IStorage;
import peltera.synchronization.nodes.SyncNodeState;

public abstract class SyncronizerTest<T extends IStorage> extends TestCase {

    /**
     * Called once per test, in setUp, before getTestsHome.
     */
    public abstract T createStorage();
    public abstract IFolder getTestsHome();

    protected T storage;
    protected IFolder folderA;
    protected IFolder folderB;

    public void setUp() throws Exception {
        // The storage is assigned before getTestsHome runs, so an implementation can build the
        // home folder on it.
        storage = createStorage();

        IFolder home= getTestsHome();
        // Each test gets its own pair of folders, so files left behind by earlier tests cannot
        // affect it.
        folderA = home.createFolder(generateRandomName());
        folderB = home.createFolder(generateRandomName());
    }

    /**
     * A random UUID makes every name unique, so tests sharing one home never clash.
     */
    private String generateRandomName() {
        return "test_" + UUID.randomUUID();
    }

    /**
     * A null resolver is passed through to the Synchronizer; the scenarios that use this overload
     * set up no conflict.
     */
    private void synchronize(ISyncRecord records)
            throws CoreException {
        synchronize(records,null);
    }

    private void synchronize(ISyncRecord records,ConflictResolver resolver)
            throws CoreException {
        // The folder list order is A then B.
        List<IFolder> folders = new ArrayList<IFolder>();
        folders.add(folderA);
        folders.add(folderB);

        synchronize(records, resolver, folders);
    }

    private void synchronize(ISyncRecord records, ConflictResolver resolver, List<IFolder> folders) throws CoreException {
        // Each call makes a new Synchronizer but reuses the same records and resolver, so a second
        // call sees what the first one saved.
        Synchronizer sync = new Synchronizer(records,resolver);
        sync.synchronize(folders);
    }

    /**
     * Records are kept through the DAO returned by DaoFactory.State.
     */
    private ISyncRecord getSyncRecord()
    {
        return new SyncRecord(DaoFactory.State());
    }

    /**
     * A is unchanged and B's record version is fake, so B counts as changed. B's content should
     * reach A: A's file and record versions move, and B's record is rewritten.
     */
    public void testFileChanged() throws CoreException, InterruptedException {
        ISyncRecord records =getSyncRecord();
        FileCreator file = new FileCreator(records);

        String fileName=generateRandomName();
        IFile fileA = file.Unchanged(folderA,fileName);
        IFile fileB = file.Changed(folderB, fileName);

        //Create checker file object immediately after adding object
        FileCheck checkFileA = new FileCheck(records,folderA,fileName, fileA);
        FileCheck checkFileB = new FileCheck(records,folderB,fileName,fileB);

        synchronize(records);

        // B's record existed before, so Synchronized requires its version to have changed.
        checkFileB.Synchronized();
        checkFileA.Updated();
    }

    /**
     * Both sides match their records, so the sync should leave files and records exactly as they
     * were.
     */
    public void testFileUnchanged() throws CoreException {
        String fileName=generateRandomName();
        ISyncRecord records =getSyncRecord();

        FileCreator file = new FileCreator(records);

        IFile fileA = file.Unchanged(folderA,fileName);
        IFile fileB = file.Unchanged(folderB,fileName);

        FileCheck checkFileA = new FileCheck(records,folderA,fileName, fileA);
        FileCheck checkFileB = new FileCheck(records,folderB,fileName, fileB);

        synchronize(records);

        checkFileA.Unchanged();
        checkFileB.Unchanged();
    }

    /**
     * The file exists only in A. The sync should create it in B and write a record for B's path.
     */
    public void testFileNotExistsAndChanged() throws CoreException {
        ISyncRecord records =getSyncRecord();

        FileCreator file = new FileCreator(records);

        String fileName=generateRandomName();
        file.Changed(folderA,fileName);

        synchronize(records);

        new NodeExistsCheck(records,folderB,fileName).Added();
    }

    /**
     * The same as the previous test, with an unchanged record on A: a file missing from one side
     * is copied either way.
     */
    public void testFileNotExistsAndUnchanged() throws CoreException {
        ISyncRecord records =getSyncRecord();
        FileCreator file = new FileCreator(records);

        String fileName=generateRandomName();
        file.Unchanged(folderA,fileName);

        synchronize(records);

        new NodeExistsCheck(records,folderB,fileName).Added();
    }

    /**
     * Both sides look changed, so the resolver records one conflict. It has no resolution yet, so
     * nothing is touched.
     */
    public void testFileChangedVsChangedConflict() throws CoreException {
        String fileName=generateRandomName();

        ISyncRecord records =getSyncRecord();
        FileCreator file = new FileCreator(records);
        IFile fileA = file.Changed(folderA,fileName);
        IFile fileB = file.Changed(folderB,fileName);

        FileCheck checkFileA = new FileCheck(records,folderA,fileName, fileA);
        FileCheck checkFileB = new FileCheck(records,folderB,fileName, fileB);

        ConflictResolver resolver = new ConflictResolver();
        synchronize(records, resolver);

        checkFileA.Unchanged();
        checkFileB.Unchanged();

        assertEquals(1, resolver.conflicts.size());
    }

    /**
     * A has a record and B's same-named file has none. This is a conflict, and both sides stay as
     * they were.
     */
    public void testFileUnchangedVsAddedConflict() throws CoreException {
        ISyncRecord records =getSyncRecord();
        FileCreator file = new FileCreator(records);

        String fileName=generateRandomName();
        IFile fileA = file.Unchanged(folderA,fileName);
        IFile fileB = file.Added(folderB,fileName);

        FileCheck checkFileA = new FileCheck(records,folderA,fileName,fileA);
        FileCheck checkFileB = new FileCheck(records,folderB,fileName,fileB);

        ConflictResolver resolver = new ConflictResolver();
        synchronize(records, resolver);

        checkFileA.Unchanged();
        checkFileB.Unchanged();
        assertEquals(1, resolver.conflicts.size());
    }

    /**
     * B's file was deleted after its record was written, while A looks changed. This is one
     * conflict, and neither side changes.
     */
    public void testFileChangedVsDeletedConflict() throws CoreException {
        ISyncRecord records =getSyncRecord();
        FileCreator file = new FileCreator(records);

        String fileName=generateRandomName();
        IFile fileA = file.Changed(folderA,fileName);
        IFile fileB = file.Deleted(folderB,fileName);

        // fileB no longer exists in storage, but its key still gives the path used to look up the
        // record.
        FileCheck checkFileA = new FileCheck(records,folderA,fileName, fileA);
        FileCheck checkFileB = new FileCheck(records,folderB,fileName, fileB);

        ConflictResolver resolver = new ConflictResolver();
        synchronize(records, resolver);

        checkFileA.Unchanged();
        checkFileB.Unchanged();

        assertEquals(1, resolver.conflicts.size());
    }

    /**
     * A folder that exists only in A, with no record, should be created in B and get a record.
     */
    public void testFolderAdded() throws CoreException {
        String subfolderName=generateRandomName();

        ISyncRecord records =getSyncRecord();
        FolderCreator folder = new FolderCreator(records);
        folder.Added(folderA,subfolderName);

        synchronize(records);

        new NodeExistsCheck(records, folderB, subfolderName).Added();
    }

    /**
     * A new folder with a new file inside it must be copied to B together with its content.
     */
    public void testFolderWithFileAdded() throws CoreException {
        String subfolderName=generateRandomName();
        String fileName=generateRandomName();

        ISyncRecord records =getSyncRecord();

        FolderCreator folder = new FolderCreator(records);
        FileCreator file = new FileCreator(records);

        IFolder subfolder = folder.Added(folderA, subfolderName);
        file.Added(subfolder,fileName);

        synchronize(records);

        NodeExistsCheck folderBCheck = new NodeExistsCheck(records,folderB,subfolderName);
        // The cast relies on the node found in B being a folder; its children are then checked in
        // turn.
        IFolder subfolderB=(IFolder) folderBCheck.Added();

        NodeExistsCheck fileBCheck = new NodeExistsCheck(records,subfolderB,fileName);
        fileBCheck.Added();
    }

    /**
     * Both subfolders have records, so the sync goes down into them. Inside, B's file looks
     * changed and A's does not, so A's file gets updated.
     */
    public void testNestedFolder() throws CoreException, InterruptedException {
        ISyncRecord records =getSyncRecord();
        FolderCreator folder = new FolderCreator(records);
        FileCreator file = new FileCreator(records);

        String subfolder=generateRandomName();
        String fileName=generateRandomName();

        IFolder subfolderA=folder.Unchanged(folderA,subfolder);
        IFile fileA = file.Unchanged(subfolderA,fileName);

        IFolder subfolderB=folder.Unchanged(folderB,subfolder);
        file.Changed(subfolderB,fileName);

        FileCheck checkFileA = new FileCheck(records,subfolderA,fileName,fileA);

        synchronize(records);

        checkFileA.Updated();
    }

    /**
     * An unchanged file on A against a deleted one on B counts as a conflict, not a deletion to
     * copy across. Both sides stay as they were.
     */
    public void testFileDeletedConflict() throws CoreException {
        ISyncRecord records =getSyncRecord();
        FileCreator file = new FileCreator(records);

        String fileName=generateRandomName();
        IFile fileA = file.Unchanged(folderA,fileName);
        IFile fileB = file.Deleted(folderB,fileName);

        FileCheck checkFileA = new FileCheck(records,folderA,fileName, fileA);
        FileCheck checkFileB = new FileCheck(records,folderB,fileName, fileB);

        ConflictResolver resolver = new ConflictResolver();
        synchronize(records,resolver);

        checkFileA.Unchanged();
        checkFileB.Unchanged();
        assertEquals(1, resolver.conflicts.size());
    }

    /**
     * The same case for folders: an unchanged subfolder against a deleted one gives exactly one
     * conflict.
     */
    public void testFolderDeletedConflict() throws CoreException {
        String subfolderName=generateRandomName();
        ISyncRecord records =getSyncRecord();
        FolderCreator folder = new FolderCreator(records);

        IFolder subfolderA = folder.Unchanged(folderA,subfolderName);
        IFolder subfolderB = folder.Deleted(folderB,subfolderName);

        FolderCheck checkSubfolderA = new FolderCheck(records,subfolderA);
        FolderCheck checkSubfolderB = new FolderCheck(records,subfolderB);

        ConflictResolver resolver = new ConflictResolver();
        synchronize(records, resolver);

        checkSubfolderA.Unchanged();
        checkSubfolderB.Unchanged();

        assertEquals(1, resolver.conflicts.size());
    }

    /**
     * The first run records the conflict. A's state is then chosen, and the second run, using the
     * same resolver, finds the stored conflict by its nodes' full names and applies A. A's record
     * moves and B's file and record take A's version.
     */
    public void testFileChangedVsChangedConflictResolve() throws CoreException, InterruptedException {
        String fileName=generateRandomName();

        ISyncRecord records =getSyncRecord();
        FileCreator file = new FileCreator(records);
        IFile fileA = file.Changed(folderA,fileName);
        IFile fileB = file.Changed(folderB,fileName);

        FileCheck checkFileA = new FileCheck(records,folderA,fileName, fileA);
        FileCheck checkFileB = new FileCheck(records,folderB,fileName, fileB);

        ConflictResolver resolver = new ConflictResolver();
        synchronize(records, resolver);

        // get(0) needs the first run to have recorded at least one conflict.
        Conflict conflict=resolver.conflicts.get(0);
        // A node is matched by the native path of A's file, which is also the full name that find
        // compares.
        SyncNodeState resolution=find(conflict.nodes,fileA.getKey().getNativePath());

        conflict.resolve(resolution);

        synchronize(records,resolver);

        checkFileA.Synchronized();
        checkFileB.Updated();
    }

    /**
     * Two files that conflict independently must give two separate conflict entries, since their
     * full-name groups differ.
     */
    public void testTwoConflictsRecordedApart() throws CoreException {
        ISyncRecord records =getSyncRecord();
        FileCreator file = new FileCreator(records);
        String first=generateRandomName();
        String second=generateRandomName();
        file.Changed(folderA,first);
        file.Changed(folderB,first);
        file.Changed(folderA,second);
        file.Changed(folderB,second);

        ConflictResolver resolver = new ConflictResolver();
        synchronize(records, resolver);

        assertEquals(2, resolver.conflicts.size());
    }

    /**
     * The deleted side is chosen as resolution: the changed copy goes too, and so do both records.
     */
    public void testFileChangedVsDeletedConflictResolveDeleted() throws CoreException {
        // Resolving this conflict takes two runs: the first records it and the second applies the
        // chosen side.
        ISyncRecord records =getSyncRecord();
        FileCreator file = new FileCreator(records);
        String fileName=generateRandomName();
        file.Changed(folderA,fileName);
        IFile fileB = file.Deleted(folderB,fileName);

        ConflictResolver resolver = new ConflictResolver();
        synchronize(records, resolver);
        Conflict conflict=resolver.conflicts.get(0);
        // The path of the deleted file B picks out the deleted side's node from the conflict.
        conflict.resolve(find(conflict.nodes,fileB.getKey().getNativePath()));
        synchronize(records, resolver);

        // Deleted checks that the file is gone and that no record is left for its path.
        new NodeExistsCheck(records,folderA,fileName).Deleted();
        new NodeExistsCheck(records,folderB,fileName).Deleted();
    }

    /**
     * Returns the first node whose full name equals the given path, or null when none matches.
     */
    private SyncNodeState find(List<SyncNodeState> nodes, String filename) {
        for(SyncNodeState node : nodes)
            if (node.getFullname().equals(filename)) {
                return node;
            }
        return null;
    }
}
