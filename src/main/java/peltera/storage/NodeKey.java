package peltera.storage;

/**
 * Identifies a node in its storage; the native path is also the key of the node's sync record.
 */
public final class NodeKey {
    private final String nativePath;

    public NodeKey(String nativePath) {
        this.nativePath = nativePath;
    }

    public String getNativePath() {
        return nativePath;
    }
}
