package pl.pelvario.tools.db;

import java.sql.Connection;
import java.sql.SQLException;

public interface PoolProvider {

    /**
     * Test and warmup connection pool before use
     */
    public void initialize() throws SQLException;

    public Connection getConnection() throws SQLException;

    /**
     * Connections from getConnection come back here for reuse instead of being closed.
     */
    public void releaseConnection(Connection obj);

    public void destroy(boolean wait);

    /**
     * @return Ilosc uzytych polaczen
     */
    public int getOutResourcesSize();
}
