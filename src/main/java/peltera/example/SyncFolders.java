/*
 * Command-line entry point that wraps every argument as a local folder and builds a Synchronizer
 * over the records database chosen by DaoFactory. It then runs one synchronization across all the
 * folders. The resolver only prints each conflict's nodes and their states, then returns null, so
 * conflicts stay as they are.
 */
package peltera.example;

import java.util.ArrayList;
import java.util.List;

import peltera.dao.DaoFactory;
import peltera.storage.IFolder;
import peltera.storage.local.LocalStorage;
import peltera.synchronization.IConflictResolver;
import peltera.synchronization.SyncRecord;
import peltera.synchronization.Synchronizer;
import peltera.synchronization.nodes.SyncNodeState;

/**
 * Synchronizes the local directories named on the command line. Each conflict is printed and left
 * unresolved.
 */
public class SyncFolders {
    public static void main(String[] args) {
        // With fewer than two directories there is nothing to synchronize, so usage is printed
        // instead.
        if (args.length < 2) {
            System.out.println("Usage: SyncFolders DIRECTORY DIRECTORY [DIRECTORY...]");
            return;
        }

        LocalStorage storage = new LocalStorage();
        List<IFolder> folders = new ArrayList<IFolder>();
        for (String path : args)
            folders.add(storage.getFolder(path));

        IConflictResolver resolver = nodes -> {
            System.out.println("Conflict, left unresolved:");
            for (SyncNodeState node : nodes)
                System.out.println("  " + node.getFullname() + " " + node.getState());
            return null;
        };
        new Synchronizer(new SyncRecord(DaoFactory.State()), resolver).synchronize(folders);
    }
}
