/*
 * Asks the MIX service for the current state of an installation registration application and
 * returns it as the string the service sends. The request carries only the application number and
 * a fixed application type, with no session GUID. Errors follow the same log-and-wrap mapping as
 * the other helpers.
 */
package pl.pelvario.app.inee.mixautomatyki.ws.helpers;

import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.axis2.AxisFault;

import pl.pelvario.app.inee.mixautomatyki.utils.MixServiceStubContainer;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.ParamsConverter;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.InputExceptionMsg;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.PobierzStanWniosku;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.PobierzStanWnioskuResponse;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.ServerExceptionMsg;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.ServiceExceptionMsg;

public class SprawdzStatusInstWSHelper {

	/**
	 * Returns the state text unchanged; nothing here interprets its value.
	 */
	public static String checkInstReqState(int nrWniosku) throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
		try {
			MIXServiceStub stub = MixServiceStubContainer.getStub();
			PobierzStanWniosku stanWniosku = new PobierzStanWniosku();
			// The int is turned into its decimal text before conversion, so 42 becomes "42".
			stanWniosku.setNrWniosku(ParamsConverter.getNrWniosku(""+nrWniosku));
			// The type is fixed to "INST", so this helper only ever queries installation
			// applications.
			stanWniosku.setTypWniosku("INST");
			PobierzStanWnioskuResponse wynik = stub.pobierzStanWniosku(stanWniosku);
			return wynik.getStan();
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
