/*
 * Fetches user registration requests from the web service through AdministracjaWSHelper and copies
 * each TWniosekRejUzytk into a WniosekRejUzytkDTO. A request's form may carry either data about an
 * existing partner or a description of a new one; the second is turned into a PartnerDTO. Nothing
 * is cached, and an absent response or request array yields an empty list.
 */
package pl.pelvario.app.inee.mixautomatyki.dao;

import java.util.LinkedList;
import java.util.List;

import pl.pelvario.app.inee.mixautomatyki.model.PartnerDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WniosekRejUzytkDTO;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.AdministracjaWSHelper;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;

public class WniosekRejUzytkDAOWS {

    /**
     * Returns a new instance on every call; the class keeps no state.
     */
    public static WniosekRejUzytkDAOWS getInstance() {
        return new WniosekRejUzytkDAOWS();
    }

    public List<WniosekRejUzytkDTO> pobierzWnioskiRejestracyjne()
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        MIXServiceStub.PobierzWnioskiRejUzytkResponse lw = AdministracjaWSHelper.pobierzListeWnioskowUzytk();

        // A fresh list for each call, owned by the caller.
        List<WniosekRejUzytkDTO> pl = new LinkedList<>();

        // Short-circuit order keeps each getter from running on a null parent; any missing level
        // leaves the list empty.
        if (lw != null && lw.getPobierzWnioskiRejUzytkResponse() != null && lw.getPobierzWnioskiRejUzytkResponse().getWniosek() != null) {
            for (MIXServiceStub.TWniosekRejUzytk w : lw.getPobierzWnioskiRejUzytkResponse().getWniosek()) {
                WniosekRejUzytkDTO p = new WniosekRejUzytkDTO();
                // Copied unchecked. nazwaPartnera may be overwritten below when the form carries
                // existing partner data.
                p.setIdWniosku(w.getIdWniosku());
                p.setDataRej(w.getDataRej());
                p.setOperatorRej(w.getOperatorRej());
                p.setNazwaPartnera(w.getNazwaPartnera());
                p.setStatus(w.getStatus());
                // The first three form fields go through toString and the rest are passed
                // directly; each one is set only when present, so absent fields keep the DTO
                // defaults.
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
                    if (w.getFormularz().getDzial() != null) {
                        p.setDzial(w.getFormularz().getDzial());
                    }
                    if (w.getFormularz().getTytul() != null) {
                        p.setTytul(w.getFormularz().getTytul());
                    }
                    if (w.getFormularz().getTelefon() != null) {
                        p.setTelefon(w.getFormularz().getTelefon());
                    }
                    if (w.getFormularz().getStanowisko() != null) {
                        p.setStanowisko(w.getFormularz().getStanowisko());
                    }
                    if (w.getFormularz().getStanowisko() != null) {
                        p.setStanowisko(w.getFormularz().getStanowisko());
                    }
                    if (w.getFormularz().getEmailPrv() != null) {
                        p.setEmailPriv(w.getFormularz().getEmailPrv());
                    }
                    if (w.getFormularz().getEmail() != null) {
                        p.setEmail(w.getFormularz().getEmail());
                    }
                    // The choice wrapper is dereferenced without a null check, so a form lacking
                    // it makes this call throw a NullPointerException and the whole list is lost.
                    // When it holds existing partner data, the partner code must be non-null for
                    // toString, and the partner name replaces the request-level name set earlier.
                    if (w.getFormularz().getTDaneRejUzytkChoice_type0().getDanePartnera() != null) {
                        p.setKodPartnera(w.getFormularz().getTDaneRejUzytkChoice_type0().getDanePartnera().getKodPartnera().toString());
                        p.setNazwaPartnera(w.getFormularz().getTDaneRejUzytkChoice_type0().getDanePartnera().getNazwaPartnera());
                    }
                    // A partner description produces a new PartnerDTO attached to the request. NIP
                    // and company name are read from their wrapper objects, so both wrappers must
                    // be present.
                    if (w.getFormularz().getTDaneRejUzytkChoice_type0().getOpisPartnera() != null) {
                        PartnerDTO partner = new PartnerDTO();
                        partner.setNipVat(w.getFormularz().getTDaneRejUzytkChoice_type0().getOpisPartnera().getNip().getTString16().toString());
                        partner.setNazwa(w.getFormularz().getTDaneRejUzytkChoice_type0().getOpisPartnera().getNazwaFirmy().getTString512().toString());
                        partner.setNumer(w.getFormularz().getTDaneRejUzytkChoice_type0().getOpisPartnera().getAdresUlicaNr());
                        partner.setKodPocztowy(w.getFormularz().getTDaneRejUzytkChoice_type0().getOpisPartnera().getAdresMiasto());
                        partner.setUlica(w.getFormularz().getTDaneRejUzytkChoice_type0().getOpisPartnera().getAdresUlica());
                        partner.setKraj(w.getFormularz().getTDaneRejUzytkChoice_type0().getOpisPartnera().getAdresKraj());
                        // This second setKodPocztowy call overwrites the value set from the city
                        // getter a few statements earlier, so the postal-code getter decides what
                        // the DTO keeps.
                        partner.setKodPocztowy(w.getFormularz().getTDaneRejUzytkChoice_type0().getOpisPartnera().getAdresKodPoczt());
                        partner.setMiasto(w.getFormularz().getTDaneRejUzytkChoice_type0().getOpisPartnera().getAdresMiasto());
                        p.setPartner(partner);
                    }
                }
                // Output order follows the service array.
                pl.add(p);
            }

        }
        return pl;
    }

}
