/*
 * Shared test helpers: random names, looking up a node by name in a folder listing, and upload
 * payloads together with their byte size.
 */
package peltera.synchronization;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.IOUtils;

import peltera.storage.INode;
import peltera.storage.InputStreamProvider;
import peltera.storage.StorageException;

public class Utils {

    /**
     * Works the same way as the private generateRandomName in SyncronizerTest.
     */
    public static String generateRandomName() {
        return "test_" + UUID.randomUUID();
    }

    /**
     * Returns the first node whose name matches exactly, or null when none does, including for an
     * empty list.
     */
    public static <T extends INode> T find(List<T> nodes, String searchFor) {
        for (T node : nodes) {
            if (node.getName().equals(searchFor))
                return node;
        }

        return null;
    }

    public static InputStreamProvider getTestDataForUpload() {
        // The UUID is chosen once, so every stream from this provider carries the same bytes.
        final UUID uuid = UUID.randomUUID();
        return new InputStreamProvider() {
            @Override
            public InputStream getData() throws StorageException {
                return new ByteArrayInputStream(uuid.toString().getBytes(Charset.defaultCharset()));
            }
        };
    }

    /**
     * Reads the whole stream to count its bytes, then rewinds it. On a ByteArrayInputStream, reset
     * goes back to the start. A UUID string is 36 characters, so an ASCII-compatible default
     * charset gives 36. An IOException is printed and gives 0.
     */
    public static long getTestDataSizeForUpload(InputStream stream)
    {
        try {
            long length = IOUtils.toByteArray(stream).length;
            stream.reset();
            return length;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

    }
}
