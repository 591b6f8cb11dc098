/*
 * Base for classes that open new JDBC connections for the connection pool.
 */
package pl.pelvario.tools.db;

import java.sql.Connection;
import java.sql.SQLException;

public abstract class ConnectionFactory {
    public abstract Connection createConnection() throws SQLException;

}
