package peltera.synchronization;

import java.util.ArrayList;
import java.util.List;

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
     * Returns the first recorded conflict whatever nodes are passed, so later calls reuse it and
     * the list holds at most one.
     */
    private Conflict find(List<SyncNodeState> nodes) {
        if (conflicts.size()>0)
            return conflicts.get(0);
        return null;
    }
}
