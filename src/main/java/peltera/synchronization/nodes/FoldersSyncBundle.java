package peltera.synchronization.nodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import peltera.core.CoreException;
import peltera.storage.IFolder;
import peltera.storage.INode;
import peltera.synchronization.Synchronizer;

/**
 * The same folder in each synchronized folder; synchronizes their children name by name.
 */
public class FoldersSyncBundle {
    private static final Logger LOG = Logger.getLogger(FoldersSyncBundle.class.getName());

    private final Synchronizer synchronizer;
    private final List<? extends SyncNode> nodes;

    public FoldersSyncBundle(Synchronizer synchronizer, List<? extends SyncNode> nodes) {
        this.synchronizer = synchronizer;
        this.nodes = nodes;
    }

    /**
     * Each name found in any of the folders is synchronized across all of them. A folder that
     * can't be listed is logged and the bundle skipped.
     */
    public void synchronizeChildren() {
        List<Map<String, INode>> contents = new ArrayList<Map<String, INode>>();
        Set<String> names = new TreeSet<String>();
        try {
            for (SyncNode node : nodes) {
                Map<String, INode> children = new HashMap<String, INode>();
                for (INode child : ((IFolder) node.getNode()).getContents())
                    children.put(child.getName(), child);
                contents.add(children);
                names.addAll(children.keySet());
            }
        } catch (CoreException e) {
            LOG.log(Level.WARNING, "A folder can't be listed; its bundle is skipped", e);
            return;
        }

        for (String name : names) {
            List<SyncNode> group = new ArrayList<SyncNode>();
            for (int i = 0; i < nodes.size(); i++)
                group.add(new SyncNode((IFolder) nodes.get(i).getNode(), name, contents.get(i).get(name)));
            synchronizer.synchronizeNodes(group);
        }
    }
}
