package peltera.core;

/**
 * Failure of a storage, the records or the synchronizer. Unchecked, so callers that only read a
 * storage need not declare it.
 */
public class CoreException extends RuntimeException {
    public CoreException(String message) {
        super(message);
    }

    public CoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
