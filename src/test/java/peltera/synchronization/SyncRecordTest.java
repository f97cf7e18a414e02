/*
 * Writes a State under a name from Utils.generateRandomName, then reads it back through a second
 * SyncRecord and StateDao. The value must therefore come from the database.
 */
package peltera.synchronization;

import junit.framework.TestCase;

import peltera.dao.DaoFactory;
import peltera.dao.State;

public class SyncRecordTest extends TestCase {
    public void testStateReadBackThroughNewRecord() {
        State state = new State(Utils.generateRandomName(), "v1");
        new SyncRecord(DaoFactory.State()).set(state);

        assertEquals(state, new SyncRecord(DaoFactory.State()).get(state.fullname));
    }
}
