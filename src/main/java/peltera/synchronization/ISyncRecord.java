package peltera.synchronization;

import peltera.dao.State;

/**
 * Each node's state at the last synchronization, keyed by the node's full name.
 */
public interface ISyncRecord {
    /**
     * Null when the node has no record.
     */
    State get(String fullname);

    void set(State state);

    void remove(String fullname);
}
