/*
 * A CoreException for a storage failure, carrying the underlying cause.
 */
package peltera.storage;

import peltera.core.CoreException;

public class StorageException extends CoreException {
    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
