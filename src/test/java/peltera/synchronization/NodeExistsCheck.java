/*
 * Checks after a synchronization whether a named node exists in a parent folder and whether its
 * sync record is present or absent.
 */
package peltera.synchronization;

import junit.framework.TestCase;

import peltera.storage.IFolder;
import peltera.storage.INode;

public class NodeExistsCheck {
    private ISyncRecord records;
    private IFolder parent;
    private String name;

    public NodeExistsCheck(ISyncRecord records, IFolder parent, String name)
    {
        this.records = records;
        this.parent = parent;
        this.name=name;
    }

    /**
     * Returns the node so a test can go on to check that node's children.
     */
    public INode Added() {
        INode node = Utils.find(parent.getContents(), name);

        TestCase.assertNotNull(node);
        TestCase.assertNotNull(records.get(node.getKey().getNativePath()));

        return node;
    }

    /**
     * The child key comes from the parent, because once the node is gone it cannot supply its own
     * path.
     */
    public void Deleted() {
        INode node = Utils.find(parent.getContents(), name);

        TestCase.assertNull(node);
        TestCase.assertNull(records.get(parent.getChildKey(name).getNativePath())); //assert that state was removed
    }
}
