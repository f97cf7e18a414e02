package peltera.synchronization.nodes;

import peltera.storage.IFolder;
import peltera.storage.INode;

/**
 * One folder's place for a name: the node that stands there, or null when there is none. A root
 * has neither parent nor name.
 */
public class SyncNode {
    private final IFolder parent;
    private final String name;
    private final INode node;

    public SyncNode(IFolder parent, String name, INode node) {
        this.parent = parent;
        this.name = name;
        this.node = node;
    }

    public IFolder getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public INode getNode() {
        return node;
    }

    /**
     * The key of the node's record; a node that isn't there is named by its parent folder.
     */
    public String getFullname() {
        if (node != null)
            return node.getKey().getNativePath();
        return parent.getChildKey(name).getNativePath();
    }
}
