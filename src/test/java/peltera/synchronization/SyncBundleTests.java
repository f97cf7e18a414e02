/*
 * Checks that a folder bundle survives a child listing that throws. Two mocked folders feed a
 * FoldersSyncBundle: one throws CoreException from getContents and the other returns an empty
 * list. The test fails if synchronizeChildren lets any Throwable escape.
 */
package peltera.synchronization;

import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

import org.jmock.Expectations;
import org.jmock.Mockery;
import org.jmock.lib.legacy.ClassImposteriser;

import peltera.core.CoreException;
import peltera.dao.DaoFactory;
import peltera.storage.IFolder;
import peltera.synchronization.nodes.FoldersSyncBundle;
import peltera.synchronization.nodes.SyncNode;

public class SyncBundleTests extends TestCase
{
    Mockery context = new Mockery();

    public SyncBundleTests()
    {
        // The ClassImposteriser lets jMock mock concrete classes as well as interfaces.
        context.setImposteriser(ClassImposteriser.INSTANCE);
    }

    private ISyncRecord getSyncRecord()
    {
        return new SyncRecord(DaoFactory.State());
    }

    public void testFolderException()
    {
        final ISyncRecord records =getSyncRecord();
        final IFolder folder1=context.mock(IFolder.class,"folder1");
        final IFolder folder2=context.mock(IFolder.class,"folder2");

        context.checking(new Expectations()
        {{
            // allowing means getContents can be called any number of times, including never, and
            // each call throws.
            allowing(folder1).getContents();
            will(throwException(new CoreException("")));

            allowing(folder2).getContents();
            will(returnValue(Arrays.asList()));
        }});

        SyncNode syncNode1=new SyncNode(null,null,folder1);
        SyncNode syncNode2=new SyncNode(null,null,folder2);

        List<SyncNode> syncNodes = Arrays.asList(syncNode1, syncNode2);
        // No conflict resolver is passed in; only the error handling in the bundle is under test.
        Synchronizer sync = new Synchronizer(records,null);
        FoldersSyncBundle syncBundle =
                new FoldersSyncBundle(sync, syncNodes);
        // The catch takes Throwable, so runtime exceptions and errors coming out of the bundle
        // also fail the test.
        try
        {
            syncBundle.synchronizeChildren();
        }
        catch (Throwable e)
        {
            fail("All exceptions should be processed inside of SyncBundle");
        }
    }
}
