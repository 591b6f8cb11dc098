package pl.pelvario.app.inee.mixautomatyki.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Zarządza całym procesem konfiguracji programu
 *
 */
public class Config {
    
    private static final String defaultConfig = "config.properties";
    /**
     * Filled lazily from the bundled default on first lookup unless load ran earlier. A later load
     * replaces every earlier value.
     */
    private static Properties config;
    
    /**
     * Wczytanie konfiguracji z pliku .properties
     * @param configPropertiesFile plik konfiguracji
     * @throws IOException 
     */
    public static void load(File configPropertiesFile) throws IOException {
        try (InputStream cfgStream = new FileInputStream(configPropertiesFile)) {
            loadStream(cfgStream);
        }
    }
    
    private static void loadStream(InputStream cfgStream) throws IOException {
        // A fresh Properties object is used, so keys from an earlier load do not survive.
        config = new Properties();
        config.load(cfgStream);
    }
    
    private static Properties getConfig() {
        // If the bundled default cannot be read, the configuration is left empty. Lookups then
        // depend on system properties alone.
        if(config == null) try (InputStream cfgStream = Config.class.getClassLoader().getResourceAsStream(defaultConfig)) {
            if (cfgStream == null) throw new IOException("Brak zasobu " + defaultConfig);
            loadStream(cfgStream);
        } catch (IOException ex) {
            config=new Properties();
        }

        return config;
    }
    
    /**
     * Odczyt parametru konfiguracji. Parametr ten może być potem modyfikowany
     * poprzez modyfikację zmiennych systemowych.
     * @param propertyName nazwa parametru konfiguracji, który ma być odczytany
     * @return wartość parametru konfiguracji</br>
     * @exception RuntimeException w przypadku braku parametru konfiguracji
     */
    public static String getProperty(String propertyName) {
        // System properties win over the file. For example, -Dkey=value overrides key from
        // config.properties.
        String value = System.getProperty(propertyName);
        if(value != null) return value;
        
        String valueCfg = getConfig().getProperty(propertyName);
        if(valueCfg != null) return valueCfg;
        
        // A key missing from both sources is an error. Use getOptionalProperty when a key may be
        // absent.
        throw new RuntimeException("Brak wymaganego parametru: "+propertyName);
    }
    
    /**
     * Odczyt parametru konfiguracji. Parametr ten może być potem modyfikowany
     * poprzez modyfikację zmiennych systemowych.
     * @param propertyName nazwa parametru konfiguracji, który ma być odczytany
     * @return wartość parametru konfiguracji lub <code>null</code> w przypadku braku parametru
     */
    public static String getOptionalProperty(String propertyName) {
        String value = System.getProperty(propertyName);
        if(value != null) return value;
        
        String valueCfg = getConfig().getProperty(propertyName);
        if(valueCfg != null) return valueCfg;
        
        // null only when the key is absent from both sources.
        return null;
    }

    /**
     * Odczyt parametru konfiguracji. Parametr ten może być potem modyfikowany
     * poprzez modyfikację zmiennych systemowych.
     * @param propertyName nazwa parametru konfiguracji, który ma być odczytany
     * @return wartość parametru konfiguracji</br>
     * @exception RuntimeException w przypadku braku parametru konfiguracji
     */
    public static Integer getPropertyN(String propertyName) {
        String value = System.getProperty(propertyName);
        // Integer.valueOf throws NumberFormatException for text such as "10s". A malformed system
        // property is not skipped in favour of the file.
        if(value != null) return Integer.valueOf(value);
        
        String valueCfg = getConfig().getProperty(propertyName);
        if(valueCfg != null) return Integer.valueOf(valueCfg);
        
        throw new RuntimeException("Brak wymaganego parametru: "+propertyName);
    }
    
    /**
     * Odczyt parametru konfiguracji. Parametr ten może być potem modyfikowany
     * poprzez modyfikację zmiennych systemowych.
     * @param propertyName nazwa parametru konfiguracji, który ma być odczytany
     * @return wartość parametru konfiguracji lub <code>null</code> w przypadku braku parametru
     */
    public static Integer getOptionalPropertyN(String propertyName) {
        String value = System.getProperty(propertyName);
        if(value != null) return Integer.valueOf(value);
        
        String valueCfg = getConfig().getProperty(propertyName);
        // Same precedence as getPropertyN. A key absent from both sources gives null, but a
        // malformed number still throws.
        if(valueCfg != null) return Integer.valueOf(valueCfg);
        
        return null;
    }
    
}
