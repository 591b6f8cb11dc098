/*
 * Runs ConnectionPool against an in-memory H2 database, configured through system properties with
 * room for one pooled connection. Connections are taken and released only through JdbcTools. The
 * tests check that a released connection is handed out again, that JdbcTools.close closes the
 * statement and returns the connection, that destroy closes it, and that getConnection fails
 * without a pool provider.
 */
package pl.pelvario.tools.db;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

public class ConnectionPoolTest {

    @BeforeClass
    public static void configure() {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database, and the table made below, alive while no
        // connection is open.
        System.setProperty("db.url", "jdbc:h2:mem:pooltest;DB_CLOSE_DELAY=-1");
        System.setProperty("db.username", "sa");
        System.setProperty("db.password", "");
        // With a single pooled object, the second getConnection can only return the same
        // connection, which assertSame checks.
        System.setProperty("dbcp.maxObjects", "1");
        System.setProperty("dbcp.factory", SimpleConnectionFactory.class.getName());
        System.setProperty("dbcp.testQuery", "SELECT 1");
    }

    @Test
    public void pooledConnectionIsReusedAndReleasedByJdbcTools() throws Exception {
        ConnectionPool pool = new ConnectionPool();
        pool.initialize();
        JdbcTools.setPoolProvider(pool);

        Connection conn = JdbcTools.getConnection();
        // Pooled connections come with auto-commit off, so the insert is committed explicitly.
        assertFalse(conn.getAutoCommit());
        conn.createStatement().execute("CREATE TABLE produkt (mlfb VARCHAR(30))");
        PreparedStatement prep = conn.prepareStatement("INSERT INTO produkt VALUES (?)");
        prep.setString(1, "6ES7 214-1AG40-0XB0");
        prep.executeUpdate();
        conn.commit();
        JdbcTools.close(conn, prep, null);
        // No connection is checked out once JdbcTools.close has released it.
        assertEquals(0, pool.getOutResourcesSize());
        assertTrue(prep.isClosed());

        Connection again = JdbcTools.getConnection();
        assertSame(conn, again);
        PreparedStatement query = again.prepareStatement("SELECT mlfb FROM produkt");
        ResultSet rs = query.executeQuery();
        assertTrue(rs.next());
        assertEquals("6ES7 214-1AG40-0XB0", rs.getString(1));
        JdbcTools.close(again, query, rs);

        pool.destroy(false);
        assertTrue(conn.isClosed());
        // After destroy the pool hands out null instead of a connection.
        assertNull(pool.getConnection());
    }

    @Test
    public void noPoolProviderIsRefused() throws Exception {
        // The provider is held statically by JdbcTools, so this also clears what the other test
        // set.
        JdbcTools.setPoolProvider(null);
        try {
            JdbcTools.getConnection();
            fail("getConnection without a pool must throw");
        } catch (IllegalStateException ex) {
            assertTrue(ex.getMessage().startsWith("PoolProvider"));
        }
    }
}
