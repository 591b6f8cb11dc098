/*
 * Static helpers that take connections from a shared PoolProvider and hand them back after closing
 * the statement and result set used with them. setPoolProvider must be called before
 * getConnection, which otherwise throws IllegalStateException. Each close helper skips null
 * arguments and logs any SQLException rather than throwing it, so cleanup in a finally block
 * continues past a failed close.
 */
package pl.pelvario.tools.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JdbcTools {

    private final static Logger LOG = Logger.getLogger(JdbcTools.class.getName());

    /**
     * Shared by all callers in the JVM; set via setPoolProvider and read by getConnection and by
     * the close methods that take a Connection.
     */
    private static PoolProvider poolProvider = null;

    public static void setPoolProvider(PoolProvider provider)
    {
        poolProvider = provider;
    }

    public static Connection getConnection() throws SQLException {
        if(poolProvider != null) {
            return poolProvider.getConnection();
        }

        throw new IllegalStateException("PoolProvider nie zosta\u0142 ustawiony");
    }

    /**
     * Closes in reverse order of creation, result set then statement, and then hands the
     * connection back to the pool instead of closing it; each step runs even if the one before
     * failed.
     */
    public static void close(Connection conn, PreparedStatement prep, ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
            }

        } catch (SQLException sqlE) {
            LOG.log(Level.WARNING, "cannot close result set {0}", sqlE.getMessage());
        }
        try {
            if (prep != null) {
                prep.close();
            }
        } catch (SQLException sqlE) {
            LOG.log(Level.WARNING, "cannot close prepared statement {0}", sqlE.getMessage());
        }
        // The connection goes back to the pool so it can be reused; when no provider is set the
        // connection is neither released nor closed, and only a warning is logged.
        if (conn != null && poolProvider != null) {
            poolProvider.releaseConnection(conn);
        } else {
            LOG.log(Level.WARNING, "Cannot release connection. Pool not initialized or connection is null");
        }
    }

    /**
     * Same steps as the PreparedStatement overload; a call passing a PreparedStatement resolves to
     * that more specific overload instead.
     */
    public static void close(Connection conn, Statement stat, ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
            }

        } catch (SQLException sqlE) {
            LOG.log(Level.WARNING, "cannot close result set {0}", sqlE.getMessage());
        }
        try {
            if (stat != null) {
                stat.close();
            }
        } catch (SQLException sqlE) {
            LOG.log(Level.WARNING, "cannot close prepared statement {0}", sqlE.getMessage());
        }
        if (conn != null && poolProvider != null) {
            poolProvider.releaseConnection(conn);
        } else {
            LOG.log(Level.WARNING, "Cannot release connection. Pool not initialized or connection is null");
        }
    }

    /**
     * Takes any number of statements, nulls included, and tries each one even when an earlier
     * close fails.
     */
    public static void close(PreparedStatement... preps) {
        for(PreparedStatement prep : preps) {
            try {
                if (prep != null) {
                    prep.close();
                }
            } catch (SQLException sqlE) {
                LOG.log(Level.WARNING, "cannot close prepared statement {0}", sqlE.getMessage());
            }
        }
    }

    public static void close(Statement... stmts) {
        for(Statement stmt : stmts) {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqlE) {
                LOG.log(Level.WARNING, "cannot close statement {0}", sqlE.getMessage());
            }
        }
    }

    public static void close(ResultSet... rss) {
        for(ResultSet rs : rss) {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException sqlE) {
                LOG.log(Level.WARNING, "cannot close result set {0}", sqlE.getMessage());
            }
        }
    }

    public static void close(Connection conn) {
        if (conn != null && poolProvider != null) {
            poolProvider.releaseConnection(conn);
        } else {
            LOG.log(Level.WARNING, "Cannot release connection. Pool not initialized or connection is null");
        }
    }

}
