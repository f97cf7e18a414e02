package peltera.dao;

public class DaoFactory {
    /**
     * System property that holds the JDBC URL of the records database.
     */
    public static final String URL_PROPERTY = "peltera.records.url";
    public static final String DEFAULT_URL = "jdbc:h2:~/.peltera/records";

    public static StateDao State() {
        return new StateDao(System.getProperty(URL_PROPERTY, DEFAULT_URL));
    }
}
