/*
 * Wraps the MIX service's product search and product detail operations for the logged-in session.
 * Each public method builds one request object, adds the session GUID from LoggedUserContainer,
 * calls the stub from MixServiceStubContainer once and returns the raw response object for the
 * caller to read. The search method also turns a map of parameter codes into the service's
 * parameter list through populateParametryWyszukiwania. Exceptions from the stub are logged at
 * SEVERE and rethrown as MixAutomatykiAppWSException, or as MixAutomatykiAppWSShowException for
 * input faults.
 */
package pl.pelvario.app.inee.mixautomatyki.ws.helpers;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.axis2.AxisFault;
import org.apache.axis2.databinding.types.PositiveInteger;

import pl.pelvario.app.inee.mixautomatyki.LoggedUserContainer;
import pl.pelvario.app.inee.mixautomatyki.utils.MixServiceStubContainer;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.ParamsConverter;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.InputExceptionMsg;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.PobierzDetaleProduktu;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.PobierzDetaleProduktuResponse;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.PobierzDetaleProduktuV2;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.PobierzDetaleProduktuV2Response;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TObszaryWyszukiwania;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TParametrWyszukiwania;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TParametryWyszukiwania;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TString64;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TTakNie;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.WyszukajProduktyV2;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.WyszukajProduktyV2Response;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.ServerExceptionMsg;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.ServiceExceptionMsg;

public class WyszukiwanieProdWSHelper {
    /**
     * Requests the V2 product details and returns the whole response, not a single extracted
     * field.
     */
    public static PobierzDetaleProduktuV2Response wyszukajDetaleZObrazkiemV2(int idProduktu) throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            PobierzDetaleProduktuV2 detale = new PobierzDetaleProduktuV2();
            // The five flags shared with wyszukajDetale are all set to T. flMaterialy and flUslugi
            // appear only in this V2 request and are set explicitly to N.
            detale.setFlAkcesoria(TTakNie.T);
            detale.setFlDostepnosc(TTakNie.T);
            detale.setFlNastepcy(TTakNie.T);
            detale.setFlObrazek(TTakNie.T);
            detale.setFlPowiazane(TTakNie.T);
            detale.setFlMaterialy(TTakNie.N);
            detale.setFlUslugi(TTakNie.N);
            detale.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            detale.setIdProduktu(idProduktu);
            return stub.pobierzDetaleProduktuV2(detale);
        } catch (AxisFault ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (RemoteException ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (ServerExceptionMsg | ServiceExceptionMsg ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (InputExceptionMsg ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSShowException(ex.getMessage(), ex);
        }
    }

    /**
     * Uses the same five T flags as wyszukajDetaleZObrazkiemV2, without the two V2-only flags, and
     * sends them through pobierzDetaleProduktu instead of its V2 form.
     */
    public static PobierzDetaleProduktuResponse wyszukajDetale(int idProduktu) throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            PobierzDetaleProduktu detale = new PobierzDetaleProduktu();
            detale.setFlAkcesoria(TTakNie.T);
            detale.setFlDostepnosc(TTakNie.T);
            detale.setFlNastepcy(TTakNie.T);
            detale.setFlObrazek(TTakNie.T);
            detale.setFlPowiazane(TTakNie.T);
            detale.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            detale.setIdProduktu(idProduktu);
            return stub.pobierzDetaleProduktu(detale);
        } catch (AxisFault ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (RemoteException ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (ServerExceptionMsg | ServiceExceptionMsg ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (InputExceptionMsg ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSShowException(ex.getMessage(), ex);
        }
    }

    // Only parameter codes mapped to true are sent to the service
    private static TParametryWyszukiwania populateParametryWyszukiwania(Map parameters) {
        TParametryWyszukiwania par = new TParametryWyszukiwania();
        Iterator it = parameters.entrySet().iterator();
        // A list is used because the number of true entries is not known until the whole map has
        // been read.
        List<TParametrWyszukiwania> searchParamList = new LinkedList<TParametrWyszukiwania>();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            // Each value is unboxed to boolean, so every value must be a non-null Boolean. A null
            // raises NullPointerException and any other type raises ClassCastException, and
            // neither is handled by the caller's catch clauses.
            boolean isParamSet = (boolean) pair.getValue();
            if (isParamSet) {
                TParametrWyszukiwania singleParam = new TParametrWyszukiwania();
                // Keys must be Strings, and each one becomes the kod of one search parameter.
                TString64 t = ParamsConverter.getString64((String) pair.getKey());
                singleParam.setKod(t);
                searchParamList.add(singleParam);
            }
        }
        // Parameters keep the map's iteration order. For example, {"A"=true, "B"=false, "C"=true}
        // yields a two-element array with codes A and C. An empty map, or one with only false
        // values, yields an empty array rather than null.
        TParametrWyszukiwania[] paramrTab = searchParamList.toArray(new TParametrWyszukiwania[searchParamList.size()]);
        par.setParametr(paramrTab);
        return par;
    }

    /**
     * cond becomes the product filter, limit the request limit and parameters the search parameter
     * codes. parameters must not be null, because its entry set is read directly.
     */
    public static WyszukajProduktyV2Response wyszukajProduktyV2(String cond, boolean wszystkieAlgorytmy, int limit, Map parameters) throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            WyszukajProduktyV2 wyszukaj = new WyszukajProduktyV2();
            wyszukaj.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            wyszukaj.setFiltrProduktow(ParamsConverter.getString512(cond));
            // The limit is passed as an Axis2 PositiveInteger built from its decimal text, so 50
            // becomes "50".
            wyszukaj.setLimit(new PositiveInteger(""+limit));
            // Search areas are sent as a new TObszaryWyszukiwania with none of its fields set.
            wyszukaj.setObszary(new TObszaryWyszukiwania());
            wyszukaj.setParametry(populateParametryWyszukiwania(parameters));
            // The boolean maps directly to the service's yes/no type: true becomes T and false
            // becomes N.
            if (wszystkieAlgorytmy) {
                wyszukaj.setWszystkieAlgorytmy(TTakNie.T);
            } else {
                wyszukaj.setWszystkieAlgorytmy(TTakNie.N);
            }
            return stub.wyszukajProduktyV2(wyszukaj);
        } catch (AxisFault ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (RemoteException ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (ServerExceptionMsg | ServiceExceptionMsg ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (InputExceptionMsg ex) {
            // Only input faults become the Show exception; server, service and transport faults
            // all map to MixAutomatykiAppWSException.
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSShowException(ex.getMessage(), ex);
        }
    }
}
