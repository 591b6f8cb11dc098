/*
 * Static holder for the partner code; runAppNormMode fills it from the stored registration data
 * and refuses login when it is empty.
 */
package pl.pelvario.app.inee.mixautomatyki;

public class InstInfoContainer {
    
    private static String kodParnera;
    
    public static String getKodParnera() {
        return kodParnera;
    }

    public static void setKodParnera(String inKodParnera) {
        kodParnera = inKodParnera;
    }
    
    private InstInfoContainer() {
    }
    
}
