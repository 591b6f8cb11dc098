/*
 * Constant strings for partner kinds, each given as a _KOD code and a _NAZWA display name, plus a
 * set of CRED_ codes; nothing here is computed at run time.
 */
package pl.pelvario.app.inee.mixautomatyki;

public class CredentialsDict {

    /**
     * LoggedUserContainer.isRodzajPartneraINEE compares the partner's mix kind code with this
     * value using exact, case-sensitive equals.
     */
    public final static String RODZ_PART_INEE_KOD = "INEE";
    public final static String RODZ_PART_INEE_NAZWA = "INEE";
    /**
     * Only the INEE kind uses the same text for code and name; in every other kind the code
     * differs from the name, e.g. S and Silver.
     */
    public final static String RODZ_PART_WWW_KOD = "WWW";
    public final static String RODZ_PART_WWW_NAZWA = "Anonim WWW";
    public final static String RODZ_PART_STANDARD_KOD = "N";
    public final static String RODZ_PART_STANDARD_NAZWA = "Standard";
    public final static String RODZ_PART_SILVER_KOD = "S";
    public final static String RODZ_PART_SILVER_NAZWA = "Silver";
    public final static String RODZ_PART_GOLD_KOD = "G";
    public final static String RODZ_PART_GOLD_NAZWA = "Gold";
    public final static String RODZ_PART_SUPERSPECIAL_NAZWA = "Super Special";
    public final static String RODZ_PART_SUPERSPECIAL_KOD = "E";

    public static int LICZBA_RODZAJOW = 5;
    
    public final static String CRED_INEE_ADMIN = "INEE_ADMIN";
    public final static String CRED_PARTNER_ADMIN = "PARTNER_ADMIN";
    public final static String CRED_APP_SRCH_SERIAL = "APP_SRCH_SERIAL";
    public final static String CRED_APP_VIEW_STANMAG = "APP_VIEW_STANMAG";
    public final static String CRED_APP_VIEW_DOST = "APP_VIEW_DOST";
    
}
