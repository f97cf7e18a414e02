/*
 * Builds a test input stream of a chosen length: each read returns how many reads came before it
 * (0, then 1, and so on), and returns -1 once the given size is reached.
 */
package peltera.synchronization;

import java.io.IOException;
import java.io.InputStream;

public class DataHelper {
    public static InputStream getTestDataStream(int bytes) {
        return new InputStream() {
            private int sent = 0;
            private int size = bytes;

            @Override
            public int read() throws IOException {
                int i = sent++;
                if (i < size)
                    return i;
                return -1;
            }
        };
    }
}
