package peltera.synchronization;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import peltera.synchronization.nodes.SyncNodeState;

/**
 * Test resolver that records the conflicts it is asked about, so tests can count them and pick a
 * resolution afterwards.
 */
public class ConflictResolver implements IConflictResolver
{
    public List<Conflict> conflicts=new ArrayList<Conflict>();

    @Override
    public SyncNodeState Resolve(List<SyncNodeState> nodes)
    {
        Conflict conflict= find(nodes);
        if (conflict == null)
        {
            conflict=new Conflict(nodes);
            conflicts.add(conflict);
        }

        return conflict.resolution;
    }

    /**
     * Returns the recorded conflict whose nodes have the same full names as the given ones, so a
     * later run over the same group reuses it; null when none has.
     */
    private Conflict find(List<SyncNodeState> nodes) {
        for (Conflict conflict : conflicts)
            if (fullnames(conflict.nodes).equals(fullnames(nodes)))
                return conflict;
        return null;
    }

    private static List<String> fullnames(List<SyncNodeState> nodes) {
        return nodes.stream().map(SyncNodeState::getFullname).collect(Collectors.toList());
    }
}
