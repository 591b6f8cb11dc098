/*
 * Builds the list of installations shown to the application from two web-service calls: the
 * installation list and the partner list. Each installation record is copied into an InstalacjaDTO
 * and linked to the PartnerDTO whose id matches the record's partner id. Both calls run on every
 * invocation, so the result always reflects the service at call time. An installation with no
 * matching partner aborts the whole list with a user-visible exception.
 */
package pl.pelvario.app.inee.mixautomatyki.dao;

import java.util.LinkedList;
import java.util.List;

import pl.pelvario.app.inee.mixautomatyki.model.InstalacjaDTO;
import pl.pelvario.app.inee.mixautomatyki.model.PartnerDTO;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.AdministracjaWSHelper;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;

public class InstalacjaDAOWS {

    /**
     * Returns a new object on every call; nothing is cached or shared between instances.
     */
    public static InstalacjaDAOWS getInstance() {
        return new InstalacjaDAOWS();
    }

    public List<InstalacjaDTO> getInstalacje()
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        MIXServiceStub.PobierzListeInstalacjiResponse liws = AdministracjaWSHelper.pobierzListeInstalacji();
        // Partners are fetched once per call and then searched linearly for each installation.
        List<PartnerDTO> lp = PartnerDAOWS.getInstance().getPartnersList();
        List<InstalacjaDTO> pl = new LinkedList<>();
        // A null response or a null installation array gives an empty list rather than an error.
        if (liws != null && liws.getInstalacja() != null) {
            for (MIXServiceStub.TInstalacja iws : liws.getInstalacja()) {
                InstalacjaDTO i = new InstalacjaDTO();
                i.setId(iws.getId());
                i.setNazwa(iws.getNazwa());
                i.setOpis(iws.getOpis());
                i.setStatus(iws.getStatus());
                if (iws.getDataAkt() != null) {
                    i.setDataAkt(iws.getDataAkt().getTime());
                }
                if (iws.getDataExp() != null) {
                    i.setDataExp(iws.getDataExp());
                }
                PartnerDTO pts = null;
                // The loop has no break, so if several partners share an id the last one in the
                // list is used.
                for (PartnerDTO p : lp) {
                    if (p.getId() == iws.getIdPartnera()) {
                        pts = p;
                    }
                }
                // One unmatched installation discards the installations already mapped in this
                // call.
                if (pts == null) {
                    throw new MixAutomatykiAppWSShowException("Dla podanej instalacji nie można znaleźć partnera.");
                }
                i.setPartner(pts);
                pl.add(i);
            }
        }
        return pl;
    }

}
