/*
 * Resolves named settings by checking JVM system properties first and then a properties set. The
 * set comes from load with an explicit file. Without that, the first lookup reads
 * config.properties from the classpath, falling back to an empty set when that resource is missing
 * or unreadable. Required getters throw a RuntimeException when a name is found nowhere, and
 * optional ones return null. The N variants parse the value as an Integer.
 */
package pl.pelvario.tools.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Config {
    private static final String defaultConfig = "config.properties";
    /**
     * Null until load or the first lookup; every getter reads it through getConfig.
     */
    private static Properties config;

    public static void load(File configPropertiesFile) throws IOException
    {
        try (InputStream cfgStream = new FileInputStream(configPropertiesFile)) {
            loadStream(cfgStream);
        }
    }

    private static void loadStream(InputStream cfgStream) throws IOException
    {
        // Each load starts a new set, so calling load again drops every key from the earlier file
        // rather than merging.
        config = new Properties();
        config.load(cfgStream);
    }

    private static Properties getConfig() {
        if(config == null) {
            try (InputStream cfgStream = Config.class.getClassLoader().getResourceAsStream(defaultConfig))
            {
                // missing default config falls back to empty properties
                if (cfgStream != null) {
                    loadStream(cfgStream);
                } else {
                    config = new Properties();
                }
            }
            catch(IOException e)
            {
               config = new Properties();
            }
        }

        return config;
    }

    public static String getProperty(String propertyName) {
        // A -D system property wins over the file, e.g. -Ddb.url=x returns x even if the file also
        // sets db.url.
        String value = System.getProperty(propertyName);
        if(value != null)
        {
            return value;
        }

        String valueCfg = getConfig().getProperty(propertyName);
        if(valueCfg != null)
        {
            return valueCfg;
        }

        throw new RuntimeException("Brak wymaganego parametru: " + propertyName);
    }

    public static String getOptionalProperty(String propertyName) {
        String value = System.getProperty(propertyName);
        if(value != null)
        {
            return value;
        }

        String valueCfg = getConfig().getProperty(propertyName);
        if(valueCfg != null)
        {
            return valueCfg;
        }

        return null;
    }

    public static Integer getPropertyN(String propertyName) {
        String value = System.getProperty(propertyName);
        if(value != null)
        {
            // Integer.valueOf throws NumberFormatException for a non-numeric value such as 10ms;
            // it is not caught here.
            return Integer.valueOf(value);
        }

        String valueCfg = getConfig().getProperty(propertyName);
        if(valueCfg != null)
        {
            return Integer.valueOf(valueCfg);
        }

        throw new RuntimeException("Brak wymaganego parametru: " + propertyName);
    }

    public static Integer getOptionalPropertyN(String propertyName) {
        String value = System.getProperty(propertyName);
        if(value != null)
        {
            return Integer.valueOf(value);
        }

        String valueCfg = getConfig().getProperty(propertyName);
        if(valueCfg != null)
        {
            return Integer.valueOf(valueCfg);
        }

        return null;
    }
}
