/*
 * Tests login, password change, installation requests and session checks against the service. The
 * inherited helpers choose the accepted installation or rewrite the stored records between calls.
 * Each refusal is checked through the exact message it shows. Blocked users, unknown installations
 * and unknown partner codes are set up one after another, so the messages also show the order in
 * which the checks run.
 */
package pl.pelvario.app.inee.mixautomatyki.ws.helpers;

import static org.junit.Assert.*;

import java.util.UUID;

import org.apache.axis2.databinding.types.NormalizedString;
import org.json.simple.JSONObject;
import org.junit.Test;

import pl.pelvario.app.inee.mixautomatyki.CredentialsDict;
import pl.pelvario.app.inee.mixautomatyki.GUIDContainer;
import pl.pelvario.app.inee.mixautomatyki.InstInfoContainer;
import pl.pelvario.app.inee.mixautomatyki.LoggedUserContainer;
import pl.pelvario.app.inee.mixautomatyki.StandInData;
import pl.pelvario.app.inee.mixautomatyki.utils.MixServiceStubContainer;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.ServiceExceptionMsg;

public class LogowanieWSHelperTest extends StandInData {

    @Test
    public void loginOnAcceptedInstallation() throws Exception {
        acceptedInstallation("INEE");
        LogowanieResponse lr = LogowanieWSHelper.logIn("admin", "admin123");
        assertTrue(lr.getErrMsg(), lr.isLoggingOK());
        assertNotNull(lr.getSesjaGUID());
        assertEquals("Adam", lr.getOperImie());
        assertEquals("INEE", lr.getPartner().getKodRodzajuMix());
        assertTrue(lr.getUprawnienia().contains(CredentialsDict.CRED_INEE_ADMIN));
        assertEquals(5, lr.getUprawnienia().size());
        // The session must stay valid for more than 9 × 60 × 1000 = 540000 ms from now.
        assertTrue(lr.getTerminWaznosci().getTimeInMillis() > System.currentTimeMillis() + 9 * 60 * 1000);
        assertNull(lr.getBannerImg());

        acceptedInstallation("ELMAX");
        LogowanieResponse jan = LogowanieWSHelper.logIn("jan", "jan123");
        assertTrue(jan.isLoggingOK());
        assertEquals("Silver", jan.getPartner().getNazwaRodzajuMix());
        assertTrue(jan.getUprawnienia().isEmpty());
        // Unlike admin, this partner's user gets a banner image with its link, and no permissions.
        assertNotNull(jan.getBannerImg());
        assertEquals("http://localhost/promocja", jan.getBannerUrl());
    }

    @Test
    public void loginRefusals() throws Exception {
        acceptedInstallation("INEE");
        assertEquals("Błędny login lub hasło.", LogowanieWSHelper.logIn("admin", "zle").getErrMsg());
        // jan123 is jan's correct password, but jan belongs to ELMAX, so the INEE installation
        // gives the same message as a wrong password.
        assertEquals("Błędny login lub hasło.", LogowanieWSHelper.logIn("jan", "jan123").getErrMsg());

        JSONObject db = readData();
        record(db, "uzytkownicy", "login", "admin").put("status", "Z");
        writeData(db);
        LogowanieResponse blocked = LogowanieWSHelper.logIn("admin", "admin123");
        assertFalse(blocked.isLoggingOK());
        assertEquals("Użytkownik admin jest zablokowany.", blocked.getErrMsg());

        GUIDContainer.setGUID(UUID.randomUUID().toString());
        // admin is still blocked here, yet the installation message comes first, so installations
        // are checked before user status.
        assertTrue(LogowanieWSHelper.logIn("admin", "admin123").getErrMsg().startsWith("Instalacja nie jest zarejestrowana"));

        String guid = UUID.randomUUID().toString();
        // A request that is filed but not accepted does not register the installation.
        RejestracjaInstalacjiWSHelper.sendInstRegistrRequest(form("INEE", "admin", "x"), guid);
        GUIDContainer.setGUID(guid);
        assertTrue(LogowanieWSHelper.logIn("admin", "admin123").getErrMsg().startsWith("Instalacja nie jest zarejestrowana"));

        InstInfoContainer.setKodParnera("NIKT");
        // Even with the unaccepted installation and the blocked user, the partner code is refused
        // first.
        assertEquals("Nieznany kod partnera: NIKT.", LogowanieWSHelper.logIn("admin", "admin123").getErrMsg());
    }

    @Test
    public void passwordChange() throws Exception {
        logInAsAdmin();
        // The arguments are the new password, then the old one, then the partner code and the
        // login.
        LogowanieWSHelper.zmianaHasla("nowe-haslo", "admin123", "INEE", "admin");
        assertFalse(LogowanieWSHelper.logIn("admin", "admin123").isLoggingOK());
        assertTrue(LogowanieWSHelper.logIn("admin", "nowe-haslo").isLoggingOK());
        try {
            LogowanieWSHelper.zmianaHasla("inne", "admin123", "INEE", "admin");
            fail("wrong old password must be refused");
        } catch (MixAutomatykiAppWSShowException ex) {
            assertEquals("Podane stare hasło jest nieprawidłowe.", ex.getMessage());
        }
        // without the old password: a reset
        LogowanieWSHelper.zmianaHasla("reset1", null, "ELMAX", "jan");
        // jan can only log in on an ELMAX installation (see loginOnAcceptedInstallation).
        acceptedInstallation("ELMAX");
        assertTrue(LogowanieWSHelper.logIn("jan", "reset1").isLoggingOK());
    }

    @Test
    public void installationRequestAndItsState() throws Exception {
        int nr = RejestracjaInstalacjiWSHelper.sendInstRegistrRequest(form("ELMAX", "ewa", "tajne"), UUID.randomUUID().toString());
        assertTrue(nr > 0);
        // A request starts in state N, and operatorSetsState then moves it to A.
        assertEquals("N", SprawdzStatusInstWSHelper.checkInstReqState(nr));
        operatorSetsState(nr, "A");
        assertEquals("A", SprawdzStatusInstWSHelper.checkInstReqState(nr));
        try {
            SprawdzStatusInstWSHelper.checkInstReqState(nr + 100);
            fail("unknown request");
        } catch (MixAutomatykiAppWSShowException ex) {
            assertTrue(ex.getMessage().startsWith("Nie znaleziono wniosku"));
        }
        try {
            RejestracjaInstalacjiWSHelper.sendInstRegistrRequest(form("BRAK", "ewa", "tajne"), UUID.randomUUID().toString());
            fail("unknown partner code");
        } catch (MixAutomatykiAppWSShowException ex) {
            assertEquals("Nieznany kod partnera: BRAK.", ex.getMessage());
        }
    }

    /**
     * Calls the service stub directly with a raw session GUID, so a refusal comes back as the
     * service's ServiceExceptionMsg rather than a helper exception.
     */
    private static void echo(String guid) throws Exception {
        MIXServiceStub.TGUID t = new MIXServiceStub.TGUID();
        t.setTGUID(new NormalizedString(guid));
        MIXServiceStub.Echo echo = new MIXServiceStub.Echo();
        echo.setGuidSesji(t);
        MixServiceStubContainer.getStub().echo(echo);
    }

    @Test
    public void expiredOrUnknownSessionRefused() throws Exception {
        logInAsAdmin();
        String guid = LoggedUserContainer.getSessionGUID();
        echo(guid);
        try {
            echo(UUID.randomUUID().toString());
            fail("unknown session");
        } catch (ServiceExceptionMsg ex) {
            assertEquals("Sesja wygasła lub jest nieznana.", ex.getMessage());
        }
        JSONObject db = readData();
        // Puts the session's expiry 1 ms in the past in the stored data, so the next call finds it
        // expired.
        record(db, "sesje", "guid", guid).put("wygasa", System.currentTimeMillis() - 1);
        writeData(db);
        try {
            LogowanieWSHelper.zmianaHasla("nowe", "admin123", "INEE", "admin");
            fail("expired session");
        } catch (MixAutomatykiAppWSException ex) {
            assertEquals("Sesja wygasła lub jest nieznana.", ex.getMessage());
        }
    }
}
