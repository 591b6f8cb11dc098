/*
 * Opens a new DriverManager connection per call using db.url, db.username and db.password from
 * Config, with auto-commit turned off.
 */
package pl.pelvario.tools.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import pl.pelvario.tools.config.Config;

public class SimpleConnectionFactory extends ConnectionFactory
{
    private boolean autoCommit = false;

    @Override
    public Connection createConnection() throws SQLException
    {
        // Settings are read on every call, so a changed system property applies to the next
        // connection; any missing one throws RuntimeException.
        String conString = Config.getProperty("db.url");
        String user = Config.getProperty("db.username");
        String pass = Config.getProperty("db.password");
        Connection c = DriverManager.getConnection(conString, user, pass);

        if(c != null) {
            c.setAutoCommit(autoCommit);
        }

        return c;
    }

}
