package peltera.storage;

import java.io.InputStream;

/**
 * Source of a file's content; each call opens a new stream from the start.
 */
public interface InputStreamProvider {
    InputStream getData() throws StorageException;
}
