package peltera.synchronization;

import java.util.List;

import peltera.synchronization.nodes.SyncNodeState;

/**
 * A conflict's nodes, one a folder, and the node picked to resolve it, if any.
 */
public class Conflict {
    public List<SyncNodeState> nodes;
    public SyncNodeState resolution;

    public Conflict(List<SyncNodeState> nodes) {
        this.nodes = nodes;
    }

    public void resolve(SyncNodeState node) {
        resolution = node;
    }
}
