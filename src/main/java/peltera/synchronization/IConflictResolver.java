package peltera.synchronization;

import java.util.List;

import peltera.synchronization.nodes.SyncNodeState;

public interface IConflictResolver {
    /**
     * Gets one node a folder of a conflict; returns the one whose content wins, or null to leave
     * the conflict unresolved.
     */
    SyncNodeState Resolve(List<SyncNodeState> nodes);
}
