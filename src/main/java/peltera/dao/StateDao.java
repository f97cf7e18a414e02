/*
 * Persists each node's last synchronized State in a JDBC table keyed by full name. The constructor
 * opens one connection and creates the table if needed, and get, set and remove then reuse that
 * connection. Set and remove go through one update helper that binds every value as a string. Any
 * SQLException is rethrown as CoreException naming the URL or the full name.
 */
package peltera.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import peltera.core.CoreException;

/**
 * Keeps States in a JDBC database, one row a full name; the table is created when missing.
 */
public class StateDao {
    /**
     * Opened once in the constructor and used by every query; no method here closes it.
     */
    private final Connection connection;

    public StateDao(String url) {
        try {
            connection = DriverManager.getConnection(url);
            try (Statement statement = connection.createStatement()) {
                statement.execute("CREATE TABLE IF NOT EXISTS sync_state "
                        + "(fullname VARCHAR PRIMARY KEY, version VARCHAR)");
            }
        } catch (SQLException e) {
            throw new CoreException("Can't open the records at " + url, e);
        }
    }

    public State get(String fullname) {
        try (PreparedStatement statement =
                     connection.prepareStatement("SELECT version FROM sync_state WHERE fullname = ?")) {
            statement.setString(1, fullname);
            try (ResultSet result = statement.executeQuery()) {
                // A missing row gives null, which callers read as no record; a row whose version
                // is SQL NULL gives a State with a null version, as for a folder.
                return result.next() ? new State(fullname, result.getString(1)) : null;
            }
        } catch (SQLException e) {
            throw new CoreException("Can't read the record of " + fullname, e);
        }
    }

    public void set(State state) {
        // MERGE with KEY (fullname) inserts a new row or overwrites the version of the existing
        // one, so setting one full name twice keeps a single row.
        update("MERGE INTO sync_state (fullname, version) KEY (fullname) VALUES (?, ?)",
                state.fullname, state.version);
    }

    public void remove(String fullname) {
        update("DELETE FROM sync_state WHERE fullname = ?", fullname);
    }

    private void update(String sql, String... values) {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            // JDBC parameters are numbered from 1, so values[0] fills the first placeholder.
            for (int i = 0; i < values.length; i++)
                statement.setString(i + 1, values[i]);
            statement.executeUpdate();
        } catch (SQLException e) {
            // For both callers here, values[0] is the full name.
            throw new CoreException("Can't write the record of " + values[0], e);
        }
    }
}
