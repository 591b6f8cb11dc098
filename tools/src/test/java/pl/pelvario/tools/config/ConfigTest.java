/*
 * Checks Config's lookup order and its reloading: config.properties on the test classpath supplies
 * test.key, and a system property of the same name wins over it.
 */
package pl.pelvario.tools.config;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class ConfigTest {

    /**
     * Runs after every test, because JUnit does not fix test order; one test replaces the loaded
     * file and the other sets a system property, and both must be undone.
     */
    @After
    public void restore() throws Exception {
        System.clearProperty("test.key");
        Config.load(new File(ConfigTest.class.getClassLoader().getResource("config.properties").toURI()));
    }

    @Test
    public void systemPropertyWinsOverConfigFile() {
        assertEquals("z pliku", Config.getProperty("test.key"));
        System.setProperty("test.key", "z systemu");
        assertEquals("z systemu", Config.getProperty("test.key"));
    }

    @Test
    public void loadReplacesConfigurationAndMissingKeyThrows() throws Exception {
        File f = File.createTempFile("cfg", ".properties");
        f.deleteOnExit();
        Files.write(f.toPath(), Arrays.asList("liczba=42"));
        Config.load(f);
        assertEquals(Integer.valueOf(42), Config.getPropertyN("liczba"));
        // Once a file without test.key is loaded, the optional getter gives null while getProperty
        // throws with a message naming the key.
        assertNull(Config.getOptionalProperty("test.key"));
        try {
            Config.getProperty("test.key");
            fail("missing key must throw");
        } catch (RuntimeException ex) {
            assertEquals("Brak wymaganego parametru: test.key", ex.getMessage());
        }
    }
}
