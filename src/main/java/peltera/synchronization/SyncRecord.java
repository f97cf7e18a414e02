/*
 * ISyncRecord backed by a StateDao. Each call passes straight through, so the DAO's null for a
 * missing record and its CoreException reach the caller unchanged.
 */
package peltera.synchronization;

import peltera.dao.State;
import peltera.dao.StateDao;

public class SyncRecord implements ISyncRecord {
    private final StateDao dao;

    public SyncRecord(StateDao dao) {
        this.dao = dao;
    }

    @Override
    public State get(String fullname) {
        return dao.get(fullname);
    }

    @Override
    public void set(State state) {
        dao.set(state);
    }

    @Override
    public void remove(String fullname) {
        dao.remove(fullname);
    }
}
