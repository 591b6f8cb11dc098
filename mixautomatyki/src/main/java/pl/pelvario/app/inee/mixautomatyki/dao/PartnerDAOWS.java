/*
 * Fetches partners from the web service and maps each record into a PartnerDTO, copying identity,
 * address, status, dates and optional payment-term and tax-number fields. The three partner
 * category codes are stored both as raw values and as display names, which a private switch
 * derives from each field's string form.
 */
package pl.pelvario.app.inee.mixautomatyki.dao;

import java.util.LinkedList;
import java.util.List;

import pl.pelvario.app.inee.mixautomatyki.model.PartnerDTO;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.AdministracjaWSHelper;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;

public class PartnerDAOWS  {
    /**
     * Returns a fresh instance on every call, with no shared state.
     */
    public static PartnerDAOWS getInstance() {
        return new PartnerDAOWS();
    }

    public List<PartnerDTO> getPartnersList()
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        MIXServiceStub.PobierzListePartnerowResponse lpws = AdministracjaWSHelper.pobierzListePartnerow();
        List<PartnerDTO> pl = new LinkedList<>();
        // A null response or partner array yields an empty list.
        if (lpws != null && lpws.getPartner() != null) {
            for (MIXServiceStub.TPartner pws : lpws.getPartner()) {
                PartnerDTO p = new PartnerDTO();
                p.setDataExp(pws.getDataExp());
                p.setId(pws.getId());
                p.setKodPartnera(pws.getKod());
                // The three category fields are dereferenced without null checks, unlike payment
                // term and NIP, so each record must carry them.
                p.setKodRodzajuAdapters(pws.getPartnerAdapters().getValue());
                p.setKodRodzajuMix(pws.getPartnerMix().getValue());
                p.setKodRodzajuIpc(pws.getPartnerIpc().getValue());
                // dodatkowe przetwarzanie
                p.setNazwaRodzajuMix(getNazwaRodzajuTekst(pws.getPartnerMix().toString()));
                p.setNazwaRodzajuIpc(getNazwaRodzajuTekst(pws.getPartnerIpc().toString()));
                p.setNazwaRodzajuAdapters(getNazwaRodzajuTekst(pws.getPartnerAdapters().toString()));
                p.setNazwa(pws.getNazwa());
                p.setOpis(pws.getOpis());
                p.setStatus(pws.getStatus());
                if (pws.getTerminPlatnosci() != null) {
                    p.setKodTerminuPlatnosci(pws.getTerminPlatnosci().getValue());
                }
                p.setKraj(pws.getAdresKraj());
                p.setMiasto(pws.getAdresMiasto());
                if (pws.getNip() != null) {
                    p.setNipVat(pws.getNip().getTString16().toString());
                }
                p.setNumer(pws.getAdresUlicaNr());
                p.setUlica(pws.getAdresUlica());
                p.setKodPocztowy(pws.getAdresKodPoczt());
                if (pws.getDataAkt() != null) {
                    p.setDataAkt(pws.getDataAkt().getTime());
                }
                pl.add(p);
            }
        }
        return pl;
    }

    /**
     * Maps a one-letter category code to its label, for example "E" to "Super Special". Any
     * unknown code falls back to "Standard", the same as "N", and a null code throws
     * NullPointerException in the switch.
     */
    private String getNazwaRodzajuTekst(String code) {
        switch (code) {
            case "G":
                return "Gold";
            case "S":
                return "Silver";
            case "N":
                return "Standard";
            case "E":
                return "Super Special";
            default:
                return "Standard";
        }
    }
}
