package pl.pelvario.app.inee.mixautomatyki;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.UUID;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.junit.Before;

import pl.pelvario.app.inee.mixautomatyki.model.PrefRejestracjaInstDTO;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.LogowanieResponse;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.LogowanieWSHelper;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.RejestracjaInstalacjiWSHelper;

/**
 * Each test runs on its own copy of the stand-in's seed data; the service's operator is played by
 * editing the data file.
 */
public abstract class StandInData {

    protected File dataFile;

    static {
        // Java falls back to the system preferences of the JDK when the configured system root
        // does not exist yet.
        new File(System.getProperty("java.util.prefs.systemRoot", "target/prefs"), ".systemPrefs").mkdirs();
    }

    @Before
    public void freshData() throws IOException {
        dataFile = File.createTempFile("mixservice", ".json");
        dataFile.delete();
        dataFile.deleteOnExit();
        System.setProperty("mixservice.data", dataFile.getPath());
        LoggedUserContainer.setSessionGUID(null);
    }

    protected JSONObject readData() throws IOException, ParseException {
        try (Reader r = new FileReader(dataFile)) {
            return (JSONObject) new JSONParser().parse(r);
        }
    }

    protected void writeData(JSONObject db) throws IOException {
        try (Writer w = new FileWriter(dataFile)) {
            w.write(db.toJSONString());
        }
    }

    protected JSONObject record(JSONObject db, String list, String key, Object value) {
        for (Object o : (JSONArray) db.get(list)) {
            Object v = ((JSONObject) o).get(key);
            if (String.valueOf(v).equals(String.valueOf(value))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The service's operator sets the state of a request in the data file. */
    protected void operatorSetsState(int nrWniosku, String stan) throws Exception {
        JSONObject db = readData();
        record(db, "wnioski", "nr", nrWniosku).put("status", stan);
        writeData(db);
    }

    /** The service's sessions expire, so every call of the program fails. */
    protected void sessionsExpire() throws Exception {
        JSONObject db = readData();
        for (Object s : (JSONArray) db.get("sesje")) {
            ((JSONObject) s).put("wygasa", 0);
        }
        writeData(db);
    }

    protected static PrefRejestracjaInstDTO form(String kodPartnera, String login, String haslo) {
        PrefRejestracjaInstDTO dto = new PrefRejestracjaInstDTO();
        dto.setKodPartnera(kodPartnera);
        dto.setLogin(login);
        dto.setHaslo(haslo);
        dto.setImie("Ewa");
        dto.setNazwisko("Lis");
        dto.setOpisInstalacji("Komputer w biurze");
        dto.setDzial("Handel");
        dto.setTytul("PANI");
        dto.setTelefon("600 000 000");
        dto.setStanowisko("Handlowiec");
        dto.setEmail("ewa@firma.pl");
        dto.setPrivEmail("ewa@dom.pl");
        return dto;
    }

    /** A new installation of the partner, registered and accepted by the operator. */
    protected String acceptedInstallation(String kodPartnera) throws Exception {
        String guid = UUID.randomUUID().toString();
        int nr = RejestracjaInstalacjiWSHelper.sendInstRegistrRequest(form(kodPartnera, "admin", "x"), guid);
        operatorSetsState(nr, "A");
        GUIDContainer.setGUID(guid);
        InstInfoContainer.setKodParnera(kodPartnera);
        return guid;
    }

    /** Logs in as the program does and keeps the session in LoggedUserContainer. */
    protected LogowanieResponse logIn(String login, String haslo) throws Exception {
        LogowanieResponse lr = LogowanieWSHelper.logIn(login, haslo);
        if (lr.isLoggingOK()) {
            LoggedUserContainer.setUser(login);
            LoggedUserContainer.setSessionGUID(lr.getSesjaGUID());
            LoggedUserContainer.setUprawnienia(lr.getUprawnienia());
            LoggedUserContainer.setPartner(lr.getPartner());
        }
        return lr;
    }

    /** The seeded INEE administrator, logged in on an accepted installation. */
    protected void logInAsAdmin() throws Exception {
        acceptedInstallation("INEE");
        if (!logIn("admin", "admin123").isLoggingOK()) {
            throw new IllegalStateException("admin login failed");
        }
    }
}
