/*
 * A node of a storage, named and keyed, that can delete itself.
 */
package peltera.storage;

import peltera.core.CoreException;

public interface INode {
    String getName();

    NodeKey getKey();

    void delete() throws CoreException;
}
