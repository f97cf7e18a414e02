package peltera.storage;

/**
 * A file; its content is read through {@link #getData()}.
 */
public interface IFile extends INode, InputStreamProvider {
    /**
     * Changes when the content does; null once the file is gone.
     */
    String getVersion();

    long getSize();
}
