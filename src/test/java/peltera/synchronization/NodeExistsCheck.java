package peltera.synchronization;

import junit.framework.TestCase;

import peltera.storage.IFolder;
import peltera.storage.INode;

public class NodeExistsCheck {
    private ISyncRecord records;
    private IFolder parent;
    private String filename;

    public NodeExistsCheck(ISyncRecord records, IFolder parent, String filename)
    {
        this.records = records;
        this.parent = parent;
        this.filename=filename;
    }

    /**
     * Requires the node and its record to exist; the node is returned so callers can check its
     * children.
     */
    public INode Added() {
        INode file = Utils.find(parent.getContents(), filename);

        TestCase.assertNotNull(file);
        TestCase.assertNotNull(records.get(file.getKey().getNativePath()));

        return file;
    }

    public void Deleted() {
        INode file = Utils.find(parent.getContents(), filename);

        TestCase.assertNull(file);
        TestCase.assertNull(records.get(parent.getChildKey(filename).getNativePath())); //assert that state was removed
    }
}
