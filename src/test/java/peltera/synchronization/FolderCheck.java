/*
 * Snapshots a folder's sync record, keyed by its native path, so a test can later assert that
 * synchronizing left it as it was. Private helpers also assert that one date falls after another,
 * and their failure messages show each date to the millisecond plus its epoch value.
 */
package peltera.synchronization;

import java.text.SimpleDateFormat;
import java.util.Date;

import junit.framework.Assert;

import peltera.dao.State;
import peltera.storage.IFolder;

public class FolderCheck {
    private ISyncRecord records;
    private State syncState;
    private IFolder node;

    /**
     * Captures the folder's record at construction; Unchanged passes only if the record after
     * synchronizing equals it, including when both are null.
     */
    public FolderCheck(ISyncRecord records, IFolder folder) {
        this.records = records;
        this.node = folder;
        syncState=records.get(folder.getKey().getNativePath());
    }

    public void Unchanged()
    {
        // The key is rebuilt from the folder the same way as at construction, so both lookups hit
        // the same record.
        String fullname=node.getKey().getNativePath();
        State currentSyncState =records.get(fullname);
        Assert.assertEquals(syncState,currentSyncState);
    }

    private static String DateJUnitString(Date d) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yy HH:mm:ss.SSS");
        return String.format("%s (%s)", formatter.format(d), d.getTime());
    }

    private static void assertAfter(String message, Date expected, Date actual) {
        // Assert.fail throws, so the later checks never call methods on a null date.
        if (expected == null)
            Assert.fail(message+" Expected is null.");

        if (actual == null)
            Assert.fail(message+String.format(" Expected after '%s' but was 'null'.",DateJUnitString(expected)));

        // The check is strict, so equal timestamps fail.
        if (!actual.after(expected))
            Assert.fail(message+String.format(" Expected after '%s' but was '%s'.",DateJUnitString(expected),DateJUnitString(actual)));
    }}
