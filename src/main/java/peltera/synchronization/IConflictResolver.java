package peltera.synchronization;

import java.util.List;

import peltera.synchronization.nodes.SyncNodeState;

public interface IConflictResolver {
    /**
     * Gets a conflict's nodes, one a folder; returns the one whose content wins, or null to leave
     * the conflict unresolved.
     */
    SyncNodeState Resolve(List<SyncNodeState> nodes);
}
