/*
 * Converts the service's report list into RaportDTO objects through one lazily created shared
 * instance, copying code, name and description for each report in service order.
 */
package pl.pelvario.app.inee.mixautomatyki.dao;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import pl.pelvario.app.inee.mixautomatyki.model.RaportDTO;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;

public class RaportDAOWS {

    private static RaportDAOWS instance = null;
    private static final java.util.logging.Logger LOG = Logger.getLogger(RaportDAOWS.class.getName());

    public static RaportDAOWS getInstance() {
        if (instance == null) {
            instance = new RaportDAOWS();
        }
        return instance;
    }

    public List<RaportDTO> getRaportList(MIXServiceStub.TRaporty tRaps) {
        List<RaportDTO> raporty = new LinkedList<RaportDTO>();
        // A null argument or an unset report flag gives an empty list rather than null.
        if (tRaps != null && tRaps.isRaportSpecified()) {
            for (int i = 0; i < tRaps.getRaport().length; i++) {
                MIXServiceStub.TRaport trap = tRaps.getRaport()[i];
                RaportDTO r = new RaportDTO();
                r.setKod(trap.getKod());
                r.setNazwa(trap.getNazwa());
                r.setOpis(trap.getOpis());
                raporty.add(r);
            }
        }
        return raporty;
    }
}
