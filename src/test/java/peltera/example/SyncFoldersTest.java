/*
 * End-to-end check: a file written in one new temporary directory must appear with the same
 * content in the other after one run of the command-line entry point.
 */
package peltera.example;

import java.nio.file.Files;
import java.nio.file.Path;

import junit.framework.TestCase;

public class SyncFoldersTest extends TestCase {
    public void testCopiesFileToOtherDirectory() throws Exception {
        Path a = Files.createTempDirectory("sync-a");
        Path b = Files.createTempDirectory("sync-b");
        Files.writeString(a.resolve("note.txt"), "hello");

        SyncFolders.main(new String[] {a.toString(), b.toString()});

        assertEquals("hello", Files.readString(b.resolve("note.txt")));
    }
}
