package pl.pelvario.app.inee.mixautomatyki;

/**
 * Kontener na guid danej instalacji mixautomatyki.
 * Pusta wartość (albo null) oznacza brak guida instalacji - co skutkuje wyświetlenien formularza rejestracji instalacji.
 */

public class GUIDContainer {
    
    /**
     * The private constructor is never called in this class, so this field starts as null rather
     * than "". isGUID treats null and "" alike.
     */
    private static String guid;
    
    /**
     * Hermetyzacja - zakaz konstruktora
     */
    private GUIDContainer() {
        guid = "";
    }
    
    /**
     * Odczyt guid instalacji.
     * Udane rejestracje instalacji powoduja ze guid nie jest pusty.
     * Proba rejestracji bedzie son wtedy, gdy odczytana wartosc GUID jest pusta.
     * 
     * @return Odczytane GUID instalacji
     */
    public static String getGUID() {
        return guid;
    }
    
    /**
     * Zmiana - i zapamiętanie - guid instalacji
     * @param inGUID Nowa wartość guid instalacji.
     */
    public static void setGUID(String inGUID) {
        guid = inGUID;
    }
    
    /**
     * Czy guid znany
     * @return true gdy znany
     */
    public static boolean isGUID() {
        // A false result sends appFork to the installation registration dialog, even when the
        // stored status is "A".
        return guid != null && guid.length() != 0;
    }
    
}
