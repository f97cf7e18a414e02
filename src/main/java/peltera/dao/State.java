package peltera.dao;

import java.util.Objects;

/**
 * A node's state at the last synchronization: its full name and version (null for a folder).
 */
public class State {
    public String fullname;
    public String version;

    public State(String fullname, String version) {
        this.fullname = fullname;
        this.version = version;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof State))
            return false;
        State state = (State) other;
        return Objects.equals(fullname, state.fullname) && Objects.equals(version, state.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fullname, version);
    }
}
