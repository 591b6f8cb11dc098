/*
 * Fetches installation registration requests from the web service through AdministracjaWSHelper
 * and turns each returned TWniosekRejInst into a WniosekRejInstDTO. Data moves one way, from the
 * service response through a field-by-field copy into a new list. No state is kept between calls.
 */
package pl.pelvario.app.inee.mixautomatyki.dao;

import java.util.LinkedList;
import java.util.List;

import pl.pelvario.app.inee.mixautomatyki.model.WniosekRejInstDTO;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.AdministracjaWSHelper;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;

public class WniosekRejInstDAOWS {

    /**
     * Each call builds a new instance; the class keeps no fields, so instances are
     * interchangeable.
     */
    public static WniosekRejInstDAOWS getInstance() {
        return new WniosekRejInstDAOWS();
    }

    /**
     * Returns an empty list, never null, when the response, its inner body or its request array
     * is absent.
     */
    public List<WniosekRejInstDTO> pobierzWnioskiRejestracyjne()
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        MIXServiceStub.PobierzWnioskiRejInstResponse lw = AdministracjaWSHelper.pobierzListeWnioskow();

        // A new list is built on every call and handed to the caller, who may change it freely.
        List<WniosekRejInstDTO> pl = new LinkedList<>();

        // Short-circuit order matters here: each getter runs only after its parent has been found
        // non-null.
        if (lw != null && lw.getPobierzWnioskiRejInstResponse() != null && lw.getPobierzWnioskiRejInstResponse().getWniosek() != null) {
            for (MIXServiceStub.TWniosekRejInst w : lw.getPobierzWnioskiRejInstResponse().getWniosek()) {

                WniosekRejInstDTO p = new WniosekRejInstDTO();
                // These four top-level values are copied without null checks, so a missing value
                // passes through as-is.
                p.setIdWniosku(w.getIdWniosku());
                p.setDataRej(w.getDataRej());
                p.setNazwaPartnera(w.getNazwaPartnera());
                p.setStatus(w.getStatus());
                // The form is optional, and when it is absent the form-derived DTO fields keep
                // their defaults. Each form field is converted with toString only when present,
                // because calling toString on null would throw.
                if (w.getFormularz() != null) {
                    if (w.getFormularz().getImie() != null) {
                        p.setImie(w.getFormularz().getImie().toString());
                    }
                    if (w.getFormularz().getNazwisko() != null) {
                        p.setNazwisko(w.getFormularz().getNazwisko().toString());
                    }
                    if (w.getFormularz().getLogin() != null) {
                        p.setLogin(w.getFormularz().getLogin().toString());
                    }
                    if (w.getFormularz().getOpisInstalacji() != null) {
                        p.setOpis(w.getFormularz().getOpisInstalacji().toString());
                    }
                    if (w.getFormularz().getKodPartnera() != null) {
                        p.setKodPartnera(w.getFormularz().getKodPartnera().toString());
                    }
                    if (w.getFormularz().getKodInstalacji() != null) {
                        p.setKodInstalacji(w.getFormularz().getKodInstalacji().toString());
                    }
                    if (w.getFormularz().getKodSpecjalny() != null) {
                        p.setKodSpecjalny(w.getFormularz().getKodSpecjalny().toString());
                    }
                }
                // Entries are appended in the order the service array returns them.
                pl.add(p);
            }

        }
        return pl;
    }

}
