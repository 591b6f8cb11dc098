/*
 * Fetches reports from the MIX web service for the logged-in session. One method returns the list
 * of available reports and the other returns the data of a single report chosen by its code. Both
 * take a stub from MixServiceStubContainer, put the session GUID from LoggedUserContainer into the
 * request, make one remote call and return the unwrapped payload. Failures are logged at SEVERE
 * and rethrown as one of two application exceptions, so callers only have to handle those two
 * types.
 */
package pl.pelvario.app.inee.mixautomatyki.ws.helpers;

import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.axis2.AxisFault;

import pl.pelvario.app.inee.mixautomatyki.LoggedUserContainer;
import pl.pelvario.app.inee.mixautomatyki.utils.MixServiceStubContainer;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.ParamsConverter;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.InputExceptionMsg;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.PobierzListeRaportow;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.PobierzListeRaportowResponse;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.PobierzRaport;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.PobierzRaportResponse;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TRaportDane;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TRaporty;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.ServerExceptionMsg;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.ServiceExceptionMsg;

public class RaportowanieWSHelper {
    
    /**
     * Returns the report list taken from the response wrapper. A session GUID must already be held
     * by LoggedUserContainer, because it is sent with the request.
     */
    public static TRaporty getReportsList() throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            PobierzListeRaportow listaRaportow = new PobierzListeRaportow();
            listaRaportow.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            PobierzListeRaportowResponse wynik = stub.pobierzListeRaportow(listaRaportow);
            return wynik.getRaporty();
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
     * kodRaportu is converted by ParamsConverter to the service's report code type before sending.
     * The session GUID is added the same way as for the report list.
     */
    public static TRaportDane getReport(String kodRaportu) throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            PobierzRaport raport = new PobierzRaport();
            raport.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            raport.setKodRaportu(ParamsConverter.getKodRaportu(kodRaportu));
            PobierzRaportResponse wynik = stub.pobierzRaport(raport);
            return wynik.getRaport();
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
}
