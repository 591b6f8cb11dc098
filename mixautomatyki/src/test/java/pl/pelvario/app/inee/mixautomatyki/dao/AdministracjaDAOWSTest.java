package pl.pelvario.app.inee.mixautomatyki.dao;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;

import pl.pelvario.app.inee.mixautomatyki.GUIDContainer;
import pl.pelvario.app.inee.mixautomatyki.InstInfoContainer;
import pl.pelvario.app.inee.mixautomatyki.StandInData;
import pl.pelvario.app.inee.mixautomatyki.model.InstalacjaDTO;
import pl.pelvario.app.inee.mixautomatyki.model.PartnerDTO;
import pl.pelvario.app.inee.mixautomatyki.model.UprawnienieDTO;
import pl.pelvario.app.inee.mixautomatyki.model.UzytkownikDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WniosekRejInstDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WniosekRejUzytkDTO;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.AdministracjaWSHelper;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.LogowanieWSHelper;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.RejestracjaInstalacjiWSHelper;

public class AdministracjaDAOWSTest extends StandInData {

    /**
     * Every test starts logged in as the administrator on a freshly accepted installation, because
     * the administration calls use that session.
     */
    @Before
    public void admin() throws Exception {
        logInAsAdmin();
    }

    /**
     * Fetches the whole list from the service on every call and returns the first partner with the
     * code, or null if there is none, so a lookup made after a save shows the stored state.
     */
    private PartnerDTO partner(String kod) throws Exception {
        for (PartnerDTO p : PartnerDAOWS.getInstance().getPartnersList()) {
            if (p.getKodPartnera().equals(kod)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Same search over one partner's users, matched by login.
     */
    private UzytkownikDTO user(String kodPartnera, String login) throws Exception {
        for (UzytkownikDTO u : UzytkownicyDAOWS.getInstance().getUzytkownicyList(kodPartnera)) {
            if (u.getLogin().equals(login)) {
                return u;
            }
        }
        return null;
    }

    @Test
    public void listSaveNewAndEditPartner() throws Exception {
        // Two seeded partners; saving a new one makes three, and saving an edited one leaves the
        // count at three.
        assertEquals(2, PartnerDAOWS.getInstance().getPartnersList().size());
        PartnerDTO elmax = partner("ELMAX");
        assertEquals("Silver", elmax.getNazwaRodzajuMix());
        assertEquals("5250000002", elmax.getNipVat());

        // The partner is given only kind codes; the service resolves mix code G to its name, Gold,
        // and gives the new partner status A.
        PartnerDTO nowy = new PartnerDTO();
        nowy.setKodPartnera("VOLT");
        nowy.setNazwa("Volt s.a.");
        nowy.setOpis("Nowy partner");
        nowy.setNipVat("9990000004");
        nowy.setKodRodzajuMix("G");
        nowy.setKodRodzajuIpc("N");
        nowy.setKodRodzajuAdapters("E");
        nowy.setKodTerminuPlatnosci("PRZELEW14");
        nowy.setMiasto("Gdańsk");
        AdministracjaWSHelper.zapiszPartnera(nowy);
        PartnerDTO volt = partner("VOLT");
        assertEquals("Gold", volt.getNazwaRodzajuMix());
        assertEquals("PRZELEW14", volt.getKodTerminuPlatnosci());
        assertEquals("A", volt.getStatus());

        // The DTO comes from the list and carries its id, so saving it updates the existing
        // partner instead of adding one.
        elmax.setNazwa("Elmax Automatyka sp.j.");
        AdministracjaWSHelper.zapiszPartnera(elmax);
        assertEquals("Elmax Automatyka sp.j.", partner("ELMAX").getNazwa());
        assertEquals(3, PartnerDAOWS.getInstance().getPartnersList().size());
    }

    @Test
    public void blockPartnerAndInstallation() throws Exception {
        // Index 1 is the new installation, because the one accepted in the set-up comes first.
        String guid = acceptedInstallation("ELMAX");
        List<InstalacjaDTO> instalacje = InstalacjaDAOWS.getInstance().getInstalacje();
        assertEquals(2, instalacje.size());
        InstalacjaDTO elmaxInst = instalacje.get(1);
        assertEquals(guid, elmaxInst.getNazwa());
        assertEquals("ELMAX", elmaxInst.getPartner().getKodPartnera());

        // After blocking, a login on that installation, whose GUID acceptedInstallation left in
        // GUIDContainer, fails with the blocked-installation message.
        AdministracjaWSHelper.zablokujInstalacje(elmaxInst.getPartner().getId(), elmaxInst.getId());
        assertEquals("Z", InstalacjaDAOWS.getInstance().getInstalacje().get(1).getStatus());
        assertEquals("Instalacja jest zablokowana.", LogowanieWSHelper.logIn("jan", "jan123").getErrMsg());

        // A second accepted installation of the same partner lets the login through again, so the
        // block applies only to the one installation, whereas blocking the partner stops the login
        // regardless of installation.
        acceptedInstallation("ELMAX");
        assertTrue(LogowanieWSHelper.logIn("jan", "jan123").isLoggingOK());
        AdministracjaWSHelper.zablokujPartnera(partner("ELMAX").getId());
        assertEquals("Z", partner("ELMAX").getStatus());
        assertEquals("Partner ELMAX jest zablokowany.", LogowanieWSHelper.logIn("jan", "jan123").getErrMsg());
    }

    @Test
    public void listEditAndBlockUsers() throws Exception {
        UzytkownikDTO jan = user("ELMAX", "jan");
        assertEquals("A", jan.getStatus());
        jan.setStanowisko("Kierownik zakupów");
        jan.setNazwisko("Kowalski-Nowak");
        // The service records the editing operator's login, upper-cased, as operAkt.
        AdministracjaWSHelper.edytujOperatora(jan, "ELMAX");
        UzytkownikDTO edited = user("ELMAX", "jan");
        assertEquals("Kierownik zakupów", edited.getStanowisko());
        assertEquals("Kowalski-Nowak", edited.getNazwisko());
        assertEquals("ADMIN", edited.getOperAkt());

        AdministracjaWSHelper.zablokujUzytkownika(jan.getId());
        assertEquals("Z", user("ELMAX", "jan").getStatus());
        // The login is tried on a new installation of the user's own partner, so the rejection
        // shown is the user block.
        acceptedInstallation("ELMAX");
        assertEquals("Użytkownik jan jest zablokowany.", LogowanieWSHelper.logIn("jan", "jan123").getErrMsg());
    }

    @Test
    public void readAndSaveUserPermissions() throws Exception {
        UzytkownicyDAOWS dao = UzytkownicyDAOWS.getInstance();
        // A null filter returns all five permissions, the PARTNER filter four; the seeded user has
        // no permission list at all.
        assertEquals(5, dao.getSlownikUprawnien(null).size());
        List<UprawnienieDTO> partnerowe = dao.getSlownikUprawnien("PARTNER");
        assertEquals(4, partnerowe.size());
        UzytkownikDTO jan = user("ELMAX", "jan");
        assertNull(jan.getUprawnienia());

        // Saves the first two partner permissions; the first one read back carries its description
        // from the dictionary.
        dao.zapiszUprawnieniaUzytkownika(jan.getId(), partnerowe.subList(0, 2));
        List<UprawnienieDTO> saved = user("ELMAX", "jan").getUprawnienia();
        assertEquals(2, saved.size());
        assertEquals("PARTNER_ADMIN", saved.get(0).getKod());
        assertEquals("Administrator partnera", saved.get(0).getOpis());

        // A code that is not in the dictionary is rejected with a message naming it.
        UprawnienieDTO unknown = new UprawnienieDTO();
        unknown.setKod("NIEZNANE");
        unknown.setOpis("?");
        try {
            dao.zapiszUprawnieniaUzytkownika(jan.getId(), Arrays.asList(unknown));
            fail("unknown permission code");
        } catch (MixAutomatykiAppWSShowException ex) {
            assertEquals("Uprawnienie NIEZNANE nie istnieje.", ex.getMessage());
        }
    }

    /**
     * Takes one argument, so it overloads and does not replace the three-argument form inherited
     * from StandInData, which is still used for installation requests below.
     */
    private static UzytkownikDTO form(String login) {
        UzytkownikDTO u = new UzytkownikDTO();
        u.setLogin(login);
        u.setHaslo("haslo1");
        u.setImie("Olga");
        u.setNazwisko("Wrona");
        u.setEmail("olga@elmax.pl");
        return u;
    }

    @Test
    public void userRequestFiledAcceptedAndListed() throws Exception {
        // Adding an operator only files a request with status N, registered under the logged-in
        // login, and creates no user yet; it sits at index 1 behind the seeded request.
        int nr = AdministracjaWSHelper.dodajOperatora(form("olga"), "ELMAX");
        WniosekRejUzytkDTO w = WniosekRejUzytkDAOWS.getInstance().pobierzWnioskiRejestracyjne().get(1);
        assertEquals(nr, w.getIdWniosku());
        assertEquals("N", w.getStatus());
        assertEquals("ELMAX", w.getKodPartnera());
        assertEquals("admin", w.getOperatorRej());
        assertNull(user("ELMAX", "olga"));

        // Accepting the request creates the user; processing it again, adding the same login again
        // or naming an unknown partner code is each rejected with its own message.
        AdministracjaWSHelper.przetworzWniosekRejUzytk(nr, true);
        assertEquals("A", WniosekRejUzytkDAOWS.getInstance().pobierzWnioskiRejestracyjne().get(1).getStatus());
        assertEquals("Wrona", user("ELMAX", "olga").getNazwisko());

        try {
            AdministracjaWSHelper.przetworzWniosekRejUzytk(nr, false);
            fail("a request not in state N");
        } catch (MixAutomatykiAppWSShowException ex) {
            assertEquals("Wniosek nr " + nr + " został już rozpatrzony.", ex.getMessage());
        }
        try {
            AdministracjaWSHelper.dodajOperatora(form("olga"), "ELMAX");
            fail("duplicate login");
        } catch (MixAutomatykiAppWSShowException ex) {
            assertEquals("Użytkownik olga partnera ELMAX już istnieje.", ex.getMessage());
        }
        try {
            AdministracjaWSHelper.dodajOperatora(form("piotr"), "BRAK");
            fail("unknown partner code");
        } catch (MixAutomatykiAppWSShowException ex) {
            assertEquals("Nieznany kod partnera: BRAK.", ex.getMessage());
        }
    }

    @Test
    public void newCompanyRequestNeedsPartnerCode() throws Exception {
        // The seeded request from a new company has no partner code, so accepting it fails until a
        // code is set on the request.
        WniosekRejUzytkDTO w = WniosekRejUzytkDAOWS.getInstance().pobierzWnioskiRejestracyjne().get(0);
        assertNull(w.getKodPartnera());
        assertEquals("Nowa Firma Sp. z o.o.", w.getPartner().getNazwa());
        try {
            AdministracjaWSHelper.przetworzWniosekRejUzytk(w.getIdWniosku(), true);
            fail("partner code must be set first");
        } catch (MixAutomatykiAppWSShowException ex) {
            assertTrue(ex.getMessage().endsWith("najpierw ustaw kod partnera."));
        }
        // Once the code is set, acceptance creates the user named in the request under that
        // partner.
        AdministracjaWSHelper.ustawKodPartneraNaWniosku(w.getIdWniosku(), "ELMAX");
        assertEquals("ELMAX", WniosekRejUzytkDAOWS.getInstance().pobierzWnioskiRejestracyjne().get(0).getKodPartnera());
        AdministracjaWSHelper.przetworzWniosekRejUzytk(w.getIdWniosku(), true);
        assertNotNull(user("ELMAX", "marek"));
    }

    @Test
    public void installationRequestsAcceptedAndRejected() throws Exception {
        // Two new requests join the set-up's one, three in all: index 1 is the one to accept and
        // index 2 the one to reject.
        String guid = UUID.randomUUID().toString();
        int nr = RejestracjaInstalacjiWSHelper.sendInstRegistrRequest(form("ELMAX", "ewa", "tajne"), guid);
        int odrzucony = RejestracjaInstalacjiWSHelper.sendInstRegistrRequest(form("ELMAX", "ola", "x"), UUID.randomUUID().toString());
        List<WniosekRejInstDTO> wnioski = WniosekRejInstDAOWS.getInstance().pobierzWnioskiRejestracyjne();
        assertEquals(3, wnioski.size());
        assertEquals("N", wnioski.get(1).getStatus());
        assertEquals(guid, wnioski.get(1).getKodInstalacji());
        assertEquals("Elmax Automatyka s.c.", wnioski.get(1).getNazwaPartnera());

        AdministracjaWSHelper.przetworzWniosekRejInst(nr, true);
        // A rejected request gets status O and cannot be processed again.
        AdministracjaWSHelper.przetworzWniosekRejInst(odrzucony, false);
        wnioski = WniosekRejInstDAOWS.getInstance().pobierzWnioskiRejestracyjne();
        assertEquals("A", wnioski.get(1).getStatus());
        assertEquals("O", wnioski.get(2).getStatus());
        try {
            AdministracjaWSHelper.przetworzWniosekRejInst(odrzucony, true);
            fail("a request not in state N");
        } catch (MixAutomatykiAppWSShowException ex) {
            assertTrue(ex.getMessage().endsWith("został już rozpatrzony."));
        }

        // With the in-memory GUID and partner code pointing at the accepted installation, both the
        // login from its request and an existing user of the same partner can log in.
        GUIDContainer.setGUID(guid);
        InstInfoContainer.setKodParnera("ELMAX");
        assertTrue(LogowanieWSHelper.logIn("ewa", "tajne").isLoggingOK());
        assertTrue(LogowanieWSHelper.logIn("jan", "jan123").isLoggingOK());
    }
}
