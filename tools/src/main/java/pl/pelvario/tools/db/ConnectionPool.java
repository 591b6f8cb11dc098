package pl.pelvario.tools.db;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import pl.pelvario.tools.config.Config;

/**
 * Implementacja puli polaczen do bazy danych
 */
public class ConnectionPool implements PoolProvider {

    private final static Logger LOG = Logger.getLogger(ConnectionPool.class.getName());
    // interfejs dzięki któremu tworzone są nowe instancje
    // dla puli
    private ConnectionFactory factory;
    // liczba dostępnych połaczen
    private int maxObjects;
    // liczba polaczen przydzieloncyh
    private int curObjects;
    // flaga ustawaina na true gdy  ma zostac
    // wykonana degradacja obiektów
    boolean quit;
    // flaga ustawiona na true gdy degradacja obiektow zostala wykonana
    boolean destroyed;
    // flaga siatwiona na true gdy wszystkie polaczonai zostaly zamkniete
    boolean closed = false;
    // lista reguslow nie w uzyciu
    private List<Connection> inResources;
    // lista reguslow w uzyciu
    private Set<Connection> outResources;
    // czas uspienia [ms]
    private long sleepTime = 1000;

    /**
     * Reads dbcp.maxObjects and dbcp.factory; the named class must extend ConnectionFactory or the
     * cast fails. No connection is opened here.
     */
    public ConnectionPool() throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        maxObjects = Config.getPropertyN("dbcp.maxObjects");
        Constructor conFactoryConstructor = Class.forName(Config.getProperty("dbcp.factory")).getConstructor();
        factory = (ConnectionFactory) conFactoryConstructor.newInstance();
        inResources = new LinkedList<>();
        outResources = new HashSet<>(maxObjects);
        curObjects = 0;
        quit = false;
        destroyed = false;
    }

    public void initialize() throws SQLException {

        LOG.log(Level.INFO, "initializing connection pool");
        // The first connection is created and checked with dbcp.testQuery. Only the query's
        // execution matters; its result is not read.
        Connection con = getConnection();
        // test polaczenia
        try (Statement stat = con.createStatement()) {
            stat.executeQuery(Config.getProperty("dbcp.testQuery"));
        } finally {
            releaseConnection(con);
        }
        LOG.log(Level.INFO, "connection pool initialized and tested");

    }

    public synchronized Connection getConnection() throws SQLException {

        // Blocks until an idle connection exists or fewer than maxObjects were created. Once quit
        // is set it returns null instead.
        while (!quit) {
            // pobieranie istniejacego już obiektu
            if (!inResources.isEmpty()) {
                Connection o = inResources.remove(0);
                outResources.add(o);
                return o;
            }
            // pobieramy nowy obiekt
            if (curObjects < maxObjects) {
                Connection o = factory.createConnection();
                outResources.add(o);
                // curObjects only grows and released connections are reused, so at most maxObjects
                // connections are ever created.
                curObjects++;
                return o;
            }
            // czas oczekiwania na obiekt
            try {
                // Woken by notify in releaseConnection or notifyAll in destroy; an interrupt just
                // repeats the loop.
                wait();
            } catch (InterruptedException e) {
                LOG.log(Level.WARNING, "connection pool initialized and tested");
            }

        }
        return null;
    }

    public synchronized void releaseConnection(Connection o) {

        outResources.remove(o);
        inResources.add(o);
        // One waiting caller is woken per returned connection.
        notify();
        if (quit) {
            // After a destroy found connections still out, the last release closes the pool.
            if (!destroyed && outResources.isEmpty()) {
                closeConnections();
                destroyed = true;
            }
        }
    }

    public void destroy(boolean wait) {

        if (!wait) {
            // Set before waking waiters so that woken getConnection callers leave the loop with
            // null.
            quit = true;
            synchronized (this) {
                notifyAll();
                // jeśli nie ma obiektów, niszczymy od razu
                if (0 == outResources.size()) {
                    closeConnections();
                    destroyed = true;
                    LOG.log(Level.INFO, "db connection pool destroyed");
                } else {
                    LOG.log(Level.WARNING, "cannot destroy connection pool. there are {0} resource(s) not returned", outResources.size());
                }

            }
        } else {
            // czekamy na zwrot wszystkich obiektów
            // Set first, so callers asking for a connection while the pool waits get null.
            quit = true;
            int counter = 1;
            int outRes = 0;
            // Polls every sleepTime ms until nothing is checked out; the count is read under the
            // lock.
            do {
                synchronized (this) {
                    outRes = outResources.size();
                }
                try {
                    Thread.sleep(sleepTime);
                    LOG.log(Level.INFO, "waiting for {0} connections to be returned {1}[ms]", new Object[]{outRes, counter++});
                } catch (InterruptedException e) {
                    LOG.log(Level.WARNING, "interrupted while waiting for conections to be returned");
                }

            } while (outRes != 0);
            synchronized (this) {
                closeConnections();
                destroyed = true;
            }
            LOG.log(Level.INFO, "db connection pool destroyed");
        }

    }

    /**
     * Close all connections in inResources list
     */
    private void closeConnections() {
        // Only idle connections are closed, and the list itself is not cleared.
        for (Connection connector : inResources) {
            try {
                connector.close();
            } catch (SQLException sqlE) {
                LOG.log(Level.SEVERE, "cannot close connection: {0}", sqlE.getMessage());
            }
        }
        closed = true;
    }

    public synchronized int getOutResourcesSize() {
        return outResources.size();
    }
}
