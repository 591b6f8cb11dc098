/*
 * Stores and reads the installation GUID under one key in the given Preferences node.
 */
package pl.pelvario.app.inee.mixautomatyki.dao;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.apache.log4j.Logger;

public class PrefGUIDDAO {
    public static PrefGUIDDAO getInstance() {
        return new PrefGUIDDAO();
    }

    /**
     * On a failed put the whole node is cleared, the error logged and a BackingStoreException
     * thrown; flush runs only after success.
     */
    public void zapiszGUID(Preferences pref, String guid) throws BackingStoreException {
        try {
            pref.put("storage.guid_instalacji", guid);
        } catch (Exception ex) {
            pref.clear();
            Logger.getLogger(PrefRejestracjaInstDAO.class).error(ex.getLocalizedMessage());
            throw new BackingStoreException("Błąd podczas zapisu ustawień");
        }
        pref.flush();
    }

    public String odczytGUID(Preferences pref) {
        // Returns null if no GUID is stored.
        return pref.get("storage.guid_instalacji", null);
    }
}
