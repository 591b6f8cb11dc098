/*
 * Persists installation-registration details from a PrefRejestracjaInstDTO under storage.ri.* keys
 * in a caller-supplied Preferences node. It reads them back into a new DTO and can update only the
 * application status. Writes are flushed only after they succeed.
 */
package pl.pelvario.app.inee.mixautomatyki.dao;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.apache.log4j.Logger;

import pl.pelvario.app.inee.mixautomatyki.model.PrefRejestracjaInstDTO;

public class PrefRejestracjaInstDAO {
    public static PrefRejestracjaInstDAO getInstance() {
        return new PrefRejestracjaInstDAO();
    }

    /**
     * Preferences.put rejects null keys or values with NullPointerException, so any null DTO field
     * ends up here. The catch then clears every key in the node, including values written earlier
     * in this call and any unrelated keys stored there, before rethrowing as
     * BackingStoreException.
     */
    public void zapiszDaneRejInst(Preferences pref, PrefRejestracjaInstDTO dto) throws BackingStoreException {
        try {
            pref.put("storage.ri.kod_partnera", dto.getKodPartnera());
            pref.put("storage.ri.imie", dto.getImie());
            pref.put("storage.ri.nazwisko", dto.getNazwisko());
            pref.put("storage.ri.login", dto.getLogin());
            pref.put("storage.ri.dzial", dto.getDzial());
            pref.put("storage.ri.tytul",
                    dto.getTytul());
            pref.put("storage.ri.telefon", dto.getTelefon());
            pref.put("storage.ri.stanowisko", dto.getStanowisko());
            pref.put("storage.ri.email_prywatny", dto.getPrivEmail());
            pref.put("storage.ri.email", dto.getEmail());
            pref.put("storage.ri.opis_inst", dto.getOpisInstalacji());
            pref.put("storage.ri.status", dto.getStatus());
            pref.put("storage.ri.timestamp", dto.getTimestamp());
            // Stored as an int so odczytDaneRejInst can read it back with getInt.
            pref.putInt("storage.ri.id_wniosku", dto.getIdWniosku());
        } catch (Exception ex) {
            pref.clear();
            Logger.getLogger(PrefRejestracjaInstDAO.class).error(ex.getLocalizedMessage());
            throw new BackingStoreException("Błąd podczas zapisu ustawień");
        }
        pref.flush();
    }

    /**
     * Unlike the full save, a failure here does not clear the node, so the other stored fields
     * survive.
     */
    public void aktualizacjaStatusuWniosku(Preferences pref, String status)
            throws BackingStoreException {
        try {
            pref.put("storage.ri.status", status);
        } catch (Exception ex) {
            Logger.getLogger(PrefRejestracjaInstDAO.class).error(ex.getLocalizedMessage());
            throw new BackingStoreException("Błąd podczas zapisu ustawień");
        }
        pref.flush();
    }

    /**
     * Every missing string key comes back as null, and a missing request id as -1, so callers can
     * tell that no registration was saved.
     */
    public PrefRejestracjaInstDTO odczytDaneRejInst(Preferences pref) {
        PrefRejestracjaInstDTO dto = new PrefRejestracjaInstDTO();
        dto.setKodPartnera(pref.get("storage.ri.kod_partnera", null));
        dto.setImie(pref.get("storage.ri.imie", null));
        dto.setNazwisko(pref.get("storage.ri.nazwisko", null));
        dto.setLogin(pref.get("storage.ri.login", null));
        dto.setOpisInstalacji(pref.get("storage.ri.opis_inst", null));
        dto.setStatus(pref.get("storage.ri.status", null));
        dto.setTimestamp(pref.get("storage.ri.timestamp", null));
        dto.setTytul(pref.get("storage.ri.tytul", null));
        dto.setDzial(pref.get("storage.ri.dzial", null));
        dto.setTelefon(pref.get("storage.ri.telefon", null));
        dto.setStanowisko(pref.get("storage.ri.stanowisko", null));
        dto.setPrivEmail(pref.get("storage.ri.email_prywatny", null));
        dto.setEmail(pref.get("storage.ri.email", null));
        dto.setIdWniosku(pref.getInt("storage.ri.id_wniosku", -1));
        return dto;
    }
}
