package peltera.synchronization;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import peltera.core.CoreException;
import peltera.dao.State;
import peltera.storage.IFile;
import peltera.storage.IFolder;
import peltera.storage.INode;
import peltera.synchronization.nodes.FoldersSyncBundle;
import peltera.synchronization.nodes.SyncNode;
import peltera.synchronization.nodes.SyncNodeState;
import peltera.synchronization.nodes.SyncNodeState.NodeState;

/**
 * Brings folders to the same content, using the record of each node's state at the last
 * synchronization.
 */
public class Synchronizer {
    private final ISyncRecord records;
    private final IConflictResolver resolver;

    /**
     * @param resolver gets the conflicts; null leaves them unresolved
     */
    public Synchronizer(ISyncRecord records, IConflictResolver resolver) {
        this.records = records;
        this.resolver = resolver;
    }

    public void synchronize(List<IFolder> folders) throws CoreException {
        List<SyncNode> roots = new ArrayList<SyncNode>();
        for (IFolder folder : folders)
            roots.add(new SyncNode(null, null, folder));
        new FoldersSyncBundle(this, roots).synchronizeChildren();
    }

    /**
     * Applies the rules to the nodes of one name, one a folder.
     */
    public void synchronizeNodes(List<SyncNode> group) throws CoreException {
        List<SyncNodeState> states = new ArrayList<SyncNodeState>();
        for (SyncNode node : group)
            states.add(new SyncNodeState(node, records.get(node.getFullname())));
        int all = states.size();

        // All unchanged: nothing; one changed, or only unchanged and absent, or one added: copied
        // over; deleted beside deleted or absent: nothing; anything else is a conflict.
        if (count(states, NodeState.UNCHANGED) == all)
            descend(states);
        else if (count(states, NodeState.CHANGED) == 1
                && count(states, NodeState.CHANGED, NodeState.UNCHANGED, NodeState.ABSENT) == all)
            copy(first(states, NodeState.CHANGED), states, state -> true);
        else if (count(states, NodeState.UNCHANGED, NodeState.ABSENT) == all)
            copy(first(states, NodeState.UNCHANGED), states, state -> state.getState() == NodeState.ABSENT);
        else if (count(states, NodeState.ADDED) == 1 && count(states, NodeState.ADDED, NodeState.ABSENT) == all)
            copy(first(states, NodeState.ADDED), states, state -> true);
        else if (count(states, NodeState.DELETED, NodeState.ABSENT) != all)
            conflict(states);
    }

    private static int count(List<SyncNodeState> states, NodeState... wanted) {
        int count = 0;
        for (SyncNodeState state : states)
            if (Arrays.asList(wanted).contains(state.getState()))
                count++;
        return count;
    }

    private static SyncNodeState first(List<SyncNodeState> states, NodeState wanted) {
        for (SyncNodeState state : states)
            if (state.getState() == wanted)
                return state;
        return null;
    }

    /**
     * Nothing changes unless the resolver picks one of the group's nodes: an existing one is
     * copied to every other folder, a deleted one deletes the others and every record of the group.
     */
    private void conflict(List<SyncNodeState> states) {
        if (resolver == null)
            return;
        SyncNodeState picked = resolver.Resolve(states);
        if (picked == null)
            return;
        SyncNodeState resolution = null;
        for (SyncNodeState state : states)
            if (state.getFullname().equals(picked.getFullname()))
                resolution = state;
        if (resolution == null)
            return;

        if (resolution.getNode() != null)
            copy(resolution, states, state -> true);
        else if (resolution.getState() == NodeState.DELETED)
            for (SyncNodeState state : states) {
                if (state.getNode() != null)
                    state.getNode().delete();
                records.remove(state.getFullname());
            }
    }

    /**
     * Copies the source over, or to, the targets among the others, sets every node's record to
     * its current version and goes on into a folder's children.
     */
    private void copy(SyncNode source, List<SyncNodeState> states, Predicate<SyncNodeState> target) {
        List<SyncNode> current = new ArrayList<SyncNode>();
        for (SyncNodeState state : states) {
            if (state == source || !target.test(state)) {
                current.add(state);
                continue;
            }
            INode copied;
            if (source.getNode() instanceof IFile) {
                IFile file = (IFile) source.getNode();
                copied = state.getParent().createFile(state.getName(), file, file.getSize());
            } else {
                copied = state.getParent().createFolder(state.getName());
            }
            current.add(new SyncNode(state.getParent(), state.getName(), copied));
        }
        for (SyncNode node : current) {
            String version = node.getNode() instanceof IFile ? ((IFile) node.getNode()).getVersion() : null;
            records.set(new State(node.getFullname(), version));
        }
        descend(current);
    }

    private void descend(List<? extends SyncNode> nodes) {
        for (SyncNode node : nodes)
            if (!(node.getNode() instanceof IFolder))
                return;
        new FoldersSyncBundle(this, nodes).synchronizeChildren();
    }
}
