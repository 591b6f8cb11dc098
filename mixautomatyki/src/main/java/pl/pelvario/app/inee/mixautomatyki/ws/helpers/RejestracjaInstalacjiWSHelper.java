/*
 * Submits an installation registration to the MIX service and returns the application number the
 * service assigns. The single method copies fields from a PrefRejestracjaInstDTO, plus the given
 * GUID, into a TDaneRejInst, converting most of them through ParamsConverter. It then wraps that
 * object in a DodajInstalacje request and sends it through the shared stub. Failures are logged
 * and rethrown as the two application exception types used by the other helpers.
 */
package pl.pelvario.app.inee.mixautomatyki.ws.helpers;

import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.axis2.AxisFault;

import pl.pelvario.app.inee.mixautomatyki.SpecCodeContainer;
import pl.pelvario.app.inee.mixautomatyki.model.PrefRejestracjaInstDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.MixServiceStubContainer;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.ParamsConverter;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.InputExceptionMsg;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.DodajInstalacje;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.DodajInstalacjeResponse;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TDaneRejInst;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.ServerExceptionMsg;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.ServiceExceptionMsg;

public class RejestracjaInstalacjiWSHelper {

	/**
	 * The guid argument becomes the installation code of the registration. No session GUID from
	 * LoggedUserContainer is used here, unlike in the report and search helpers.
	 */
	public static int sendInstRegistrRequest(PrefRejestracjaInstDTO dto, String guid) throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
		try {
			MIXServiceStub stub = MixServiceStubContainer.getStub();
			DodajInstalacje dodajInstalacje = new DodajInstalacje();
			TDaneRejInst daneRej = new TDaneRejInst();
			daneRej.setKodPartnera(ParamsConverter.getKodPartnera(dto.getKodPartnera()));
			daneRej.setKodInstalacji(ParamsConverter.getKodInstalacji(guid));
			daneRej.setLogin(ParamsConverter.getUserLogin(dto.getLogin()));
			daneRej.setHaslo(ParamsConverter.getUserPassword(dto.getHaslo()));
			daneRej.setImie(ParamsConverter.getImie(dto.getImie()));
			daneRej.setNazwisko(ParamsConverter.getNazwisko(dto.getNazwisko()));
			// A null or empty description is sent as an empty string. Otherwise each tab is
			// replaced by a space before the conversion, so "Hall\tA" is sent as "Hall A".
			daneRej.setOpisInstalacji(ParamsConverter.getString256(dto.getOpisInstalacji()!=null && !dto.getOpisInstalacji().isEmpty()?dto.getOpisInstalacji().replaceAll("\t"," "):""));
			// Unlike the fields above, this field and the later DTO fields are copied as they are,
			// without a ParamsConverter conversion.
			daneRej.setDzial(dto.getDzial());

			// The special code is optional: when SpecCodeContainer holds none, the field is left
			// unset in the request.
			if (SpecCodeContainer.getSpecCode()!=null) {
				daneRej.setKodSpecjalny(ParamsConverter.getSpecCode(SpecCodeContainer.getSpecCode()));
			}
			daneRej.setEmail(dto.getEmail());
			daneRej.setEmailPrv(dto.getPrivEmail());
			
			daneRej.setStanowisko(dto.getStanowisko());
			daneRej.setTelefon(dto.getTelefon());
			daneRej.setTytul(dto.getTytul());
			dodajInstalacje.setDodajInstalacje(daneRej);
			DodajInstalacjeResponse wynik = stub.dodajInstalacje(dodajInstalacje);
			// The request number is read through its text form and parsed into an int. A value
			// outside the int range therefore throws an unchecked NumberFormatException, which
			// none of the catch clauses below intercepts.
			return Integer.valueOf(wynik.getNrWniosku().toString());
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
