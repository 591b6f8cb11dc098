package pl.pelvario.app.inee.mixautomatyki;

public class SpecCodeContainer {
    
    // this field is set in MixAutomatykiApp class during application start up
    // its not encrypted or kind of that - its just a plain saved value
    private static String specCode;
    
    /**
     * Hermetyzacja - brak konstruktora
     */
    private SpecCodeContainer() { }
    
        /**
     * Odczyt kodu specjalnego
     * @return Odczytany kod specjalny
     */
    public static String getSpecCode() {
        // Null or empty when "ineecode" is not configured; main treats both as no code given.
        return specCode;
    }
    
    /**
     * Zmiana kodu specjalnego
     * @param inSpecCode Nowa wartość kodu specjalnego.
     */
    public static void setSpecCode(String inSpecCode) {
        specCode = inSpecCode;
    }
    
}
