/*
 * Static, process-wide store of the logged-in operator's session: runAppNormMode fills every field
 * from the login response once login succeeds, and other code reads them back through the static
 * getters. The private constructor means no instances exist; all state is shared, and each setter
 * simply replaces a reference without synchronization.
 */
package pl.pelvario.app.inee.mixautomatyki;

import java.awt.Image;
import java.util.Calendar;
import java.util.List;

import pl.pelvario.app.inee.mixautomatyki.model.PartnerDTO;

public class LoggedUserContainer {

    private static String user;
    private static String sessionGUID;
    /**
     * Session expiry, copied from the login response's validity date.
     */
    private static Calendar sessionExpDate;
    private static String operImie;
    private static String operNazwisko;
    private static Calendar procesLastRun;
    private static List<String> uprawnienia;
    private static PartnerDTO partner;
    private static Image bannerImg;
    private static String bannerUrl;

    public static String getSessionGUID() {
        return sessionGUID;
    }

    public static void setSessionGUID(String aSessionGUID) {
        sessionGUID = aSessionGUID;
    }

    public static Calendar getSessionExpDate() {
        return sessionExpDate;
    }

    public static void setSessionExpDate(Calendar aSessionExpDate) {
        sessionExpDate = aSessionExpDate;
    }

    public static String getOperImie() {
        return operImie;
    }

    public static void setOperImie(String aOperImie) {
        operImie = aOperImie;
    }

    public static String getOperNazwisko() {
        return operNazwisko;
    }

    public static void setOperNazwisko(String aOperNazwisko) {
        operNazwisko = aOperNazwisko;
    }

    public static Calendar getProcesLastRun() {
        return procesLastRun;
    }

    public static void setProcesLastRun(Calendar aProcesLastRun) {
        procesLastRun = aProcesLastRun;
    }

    public static List<String> getUprawnienia() {
        return uprawnienia;
    }

    public static void setUprawnienia(List<String> aUprawnienia) {
        uprawnienia = aUprawnienia;
    }

    /**
     * Exact, case-sensitive lookup with List.contains; setUprawnienia must have been called with a
     * non-null list first, otherwise this throws NullPointerException.
     */
    public static boolean hasUprawnienie(String inKod) {
        return uprawnienia.contains(inKod);
    }
    
    /**
     * Requires a partner set by setPartner; true only when its mix kind code equals the INEE code
     * exactly, e.g. "INEE" gives true and "G" gives false.
     */
    public static boolean isRodzajPartneraINEE() {
        return partner.getKodRodzajuMix().equals(CredentialsDict.RODZ_PART_INEE_KOD);
    }

    public static Image getBannerImg() {
        return bannerImg;
    }
    
    /**
     * Checks only the image; a banner URL may be set while this still returns false.
     */
    public static boolean isBannerSpecified() {
        return bannerImg != null;
}
    
    public static void setBannerImg(Image aBannerImg) {
        bannerImg = aBannerImg;
    }

    public static String getBannerUrl() {
        return bannerUrl;
    }

    public static void setBannerUrl(String aBannerUrl) {
        bannerUrl = aBannerUrl;
    }

    /**
     * Hermetyzacja - brak konstruktora
     */
    private LoggedUserContainer() {
    }

    public static void setUser(String inUser) {
        user = inUser;
    }

    public static String getUser() {
        return user;
    }

    public static PartnerDTO getPartner() {
        return partner;
    }

    public static void setPartner(PartnerDTO partner) {
        LoggedUserContainer.partner = partner;
    }

}
