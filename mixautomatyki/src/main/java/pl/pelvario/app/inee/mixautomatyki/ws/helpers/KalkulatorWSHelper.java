/*
 * Wraps three calls to the MIX web service used by the calculator: fetching the calculation
 * parameters, saving calculation rules, and fetching the text form of a single rule. Each public
 * method gets the shared stub from MixServiceStubContainer, builds a request stamped with the
 * logged-in user's session GUID from LoggedUserContainer, and sends it. Rule parameters reach the
 * service through packParamstoWS, which both the save path and the rule-text path use. Failures
 * are logged at SEVERE and rethrown: an InputExceptionMsg becomes a
 * MixAutomatykiAppWSShowException, and every other caught fault becomes a
 * MixAutomatykiAppWSException.
 */
package pl.pelvario.app.inee.mixautomatyki.ws.helpers;

import java.rmi.RemoteException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.axis2.AxisFault;

import pl.pelvario.app.inee.mixautomatyki.LoggedUserContainer;
import pl.pelvario.app.inee.mixautomatyki.gui.calc.GlobalParamModel;
import pl.pelvario.app.inee.mixautomatyki.gui.calc.ParametrFormuly;
import pl.pelvario.app.inee.mixautomatyki.gui.calc.RegulaObliczenDTOWrapper;
import pl.pelvario.app.inee.mixautomatyki.utils.MixServiceStubContainer;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.ParamsConverter;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.InputExceptionMsg;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.ServerExceptionMsg;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.ServiceExceptionMsg;

public class KalkulatorWSHelper {

    /**
     * Returns the raw service response unchanged, so callers read the parameter lists directly
     * from the generated stub types. The request carries only the session GUID, which is read from
     * LoggedUserContainer at call time.
     */
    public static MIXServiceStub.PobierzParametryObliczenResponse pobierzParametryObliczen()
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {

        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();

            //Direct call
            MIXServiceStub.PobierzParametryObliczen req
                    = new MIXServiceStub.PobierzParametryObliczen();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));

            return stub.pobierzParametryObliczen(req);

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
     * Converts each rule into a TRegula holding its formula, condition and variant codes plus its
     * parameters, collects them in one TReguly, and sends them in a single save request. Rules are
     * sent in list order. An empty list still sends a request with an empty TReguly, and a null
     * list throws NullPointerException before any call is made.
     */
    public static void zapiszParametryKalkulatora(List<RegulaObliczenDTOWrapper> reguly, List<GlobalParamModel> globalParams)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {

        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();

            //Direct call
            MIXServiceStub.ZapiszParametryObliczen req
                    = new MIXServiceStub.ZapiszParametryObliczen();

            MIXServiceStub.TReguly regsWS = new MIXServiceStub.TReguly();
            for (RegulaObliczenDTOWrapper r : reguly) {
                MIXServiceStub.TRegula rws = new MIXServiceStub.TRegula();
                rws.setKodFormuly(r.getFormula().getKod());
                // The rule code sent to the service comes from the rule's condition object
                // (getWarunek).
                rws.setKodReguly(r.getWarunek().getKod());
                rws.setKodWariantu(r.getWariant().getKod());
                // Saving sends the list from getParametryToSave, whereas pobierzZapisReguly sends
                // the list from getParametry.
                rws.setParametry(packParamstoWS(r.getParametryToSave()));

                regsWS.addRegula(rws);
            }

            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            req.setReguly(regsWS);

            // The response is discarded, so success is signalled only by the absence of an
            // exception.
            stub.zapiszParametryObliczen(req);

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
     * Asks the service to render one rule as text and returns the zapisReguly string from the
     * response as is. The request carries the rule's formula code, the given partner-kind code and
     * the rule's current parameters. Nothing is saved by this call.
     */
    public static String pobierzZapisReguly(RegulaObliczenDTOWrapper regula, String kodRodzajuPartnera)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();

            //Direct call
            MIXServiceStub.PobierzZapisFormuly req
                    = new MIXServiceStub.PobierzZapisFormuly();

            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            req.setKodFormuly(regula.getFormula().getKod());
            req.setKodRodzajuPartnera(kodRodzajuPartnera);
            req.setParametry(packParamstoWS(regula.getParametry()));

            MIXServiceStub.PobierzZapisFormulyResponse resp = stub.pobierzZapisFormuly(req);

            return resp.getZapisReguly();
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
     * Maps each ParametrFormuly to a TParametr holding its parameter-kind code and its numeric
     * value from getValDouble, keeping list order. For example, two parameters give a TParametry
     * with two entries in the same order. An empty list yields an empty TParametry, and a null
     * list throws NullPointerException in the loop.
     */
    private static MIXServiceStub.TParametry packParamstoWS(List<ParametrFormuly> parametry) {
        MIXServiceStub.TParametry paramsWS = new MIXServiceStub.TParametry();

        for (ParametrFormuly p : parametry) {
            MIXServiceStub.TParametr paramWS = new MIXServiceStub.TParametr();
            paramWS.setKod(p.getKodParamRodzaj());
            paramWS.setWartoscN(p.getValDouble());
            paramsWS.addParametr(paramWS);
        }
        return paramsWS;
    }

}
