/*
 * Classifies one node from its record when built. Nothing there and no record is ABSENT, and a
 * record without a node is DELETED. A node without a record is ADDED, and a file whose version
 * differs from the record is CHANGED. A folder with a record, or an equal file, is UNCHANGED.
 */
package peltera.synchronization.nodes;

import java.util.Objects;

import peltera.dao.State;
import peltera.storage.IFile;

/**
 * A node with its state since the last synchronization, read from its record.
 */
public class SyncNodeState extends SyncNode {
    public enum NodeState { UNCHANGED, CHANGED, ADDED, DELETED, ABSENT }

    private final NodeState state;

    public SyncNodeState(SyncNode node, State record) {
        super(node.getParent(), node.getName(), node.getNode());
        if (getNode() == null)
            state = record == null ? NodeState.ABSENT : NodeState.DELETED;
        else if (record == null)
            state = NodeState.ADDED;
        else if (getNode() instanceof IFile && !Objects.equals(record.version, ((IFile) getNode()).getVersion()))
            state = NodeState.CHANGED;
        else
            state = NodeState.UNCHANGED;
    }

    public NodeState getState() {
        return state;
    }
}
