/*
 * Wraps administration operations of the MIX web service as static calls. Each public method takes
 * the stub from MixServiceStubContainer, builds one Axis2 request object, sets its session field
 * from the GUID held in LoggedUserContainer, sends it and either returns the response or discards
 * it. Plain arguments and the PartnerDTO and UzytkownikDTO objects are turned into the service's
 * typed wrappers through ParamsConverter, NormalizedString-based types and two private switch
 * mappers. Every method handles failures the same way: the exception is logged at SEVERE with its
 * stack trace, then rethrown as MixAutomatykiAppWSShowException for InputExceptionMsg, or as
 * MixAutomatykiAppWSException for Axis faults, remote errors, server errors and service errors.
 * The class keeps no state of its own, and each request reads the session GUID at the moment it is
 * called.
 */
package pl.pelvario.app.inee.mixautomatyki.ws.helpers;

import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.axis2.AxisFault;
import org.apache.axis2.databinding.types.NormalizedString;
import org.apache.axis2.databinding.types.PositiveInteger;

import pl.pelvario.app.inee.mixautomatyki.LoggedUserContainer;
import pl.pelvario.app.inee.mixautomatyki.model.PartnerDTO;
import pl.pelvario.app.inee.mixautomatyki.model.UzytkownikDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.MixServiceStubContainer;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.ParamsConverter;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.InputExceptionMsg;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.ServerExceptionMsg;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.ServiceExceptionMsg;

/**
 * Holds only static methods and no fields, so there is nothing to set up or share between calls
 * apart from the stub and session that are read from other classes.
 */
public class AdministracjaWSHelper {

    /**
     * Sends a request that carries only the session GUID and returns the service response object
     * unchanged to the caller.
     */
    public static MIXServiceStub.PobierzListePartnerowResponse pobierzListePartnerow()
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.PobierzListePartnerow req = new MIXServiceStub.PobierzListePartnerow();
            // The session GUID goes through ParamsConverter.getKodInstalacji to become the typed
            // value the request expects; every method except dodajOperatora converts it in this
            // way.
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            return stub.pobierzListePartnerow(req);
        } catch (AxisFault ex) {
            // AxisFault is caught before RemoteException because in Axis2 it is a subclass of
            // RemoteException; with the order reversed, the AxisFault catch would be unreachable
            // and the class would not compile. Both branches log and wrap the error in the same
            // way.
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (RemoteException ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (ServerExceptionMsg | ServiceExceptionMsg ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            // Server and service faults share one catch branch, because both are wrapped into the
            // general MixAutomatykiAppWSException with the original as the cause.
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (InputExceptionMsg ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            // Only InputExceptionMsg is turned into MixAutomatykiAppWSShowException, which lets
            // callers handle input faults from the service apart from every other failure.
            throw new MixAutomatykiAppWSShowException(ex.getMessage(), ex);
        }        
	}

    /**
     * Same flow as pobierzListePartnerow: the request holds only the session GUID, and the
     * response is returned as received.
     */
    public static MIXServiceStub.PobierzListeInstalacjiResponse pobierzListeInstalacji()
        throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.PobierzListeInstalacji req = new MIXServiceStub.PobierzListeInstalacji();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            return stub.pobierzListeInstalacji(req);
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
     * kodPartnera picks whose users are listed. It is converted by ParamsConverter.getKodPartnera
     * before sending, so any check or wrapping that converter applies happens here, before the
     * network call.
     */
    public static MIXServiceStub.PobierzListeUzytkownikowResponse pobierzListeUzytkownikow(String kodPartnera)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.PobierzListeUzytkownikow req = new MIXServiceStub.PobierzListeUzytkownikow();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            req.setKodPartnera(ParamsConverter.getKodPartnera(kodPartnera));
            return stub.pobierzListeUzytkownikow(req);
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
	 * Unlike the other string arguments here, rodzajUprawnien is passed to setRodzajUpr as a plain
	 * String with no conversion or wrapping.
	 */
	public static MIXServiceStub.PobierzSlownikUprawnienResponse pobierzSlownikUprawnien(String rodzajUprawnien)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.PobierzSlownikUprawnien req = new MIXServiceStub.PobierzSlownikUprawnien();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            req.setRodzajUpr(rodzajUprawnien);
            return stub.pobierzSlownikUprawnien(req);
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
     * idUzytkownika goes into the request's idOperatora field. The TUprawnienia object is passed
     * on exactly as the caller built it, so the caller must fill it completely before the call.
     */
    public static MIXServiceStub.ZapiszUprawnieniaUzytkownikaResponse zapiszUprawnieniaUzytkownika(int idUzytkownika, MIXServiceStub.TUprawnienia uprawnienia)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.ZapiszUprawnieniaUzytkownika req = new MIXServiceStub.ZapiszUprawnieniaUzytkownika();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            req.setIdOperatora(idUzytkownika);
            req.setUprawnienia(uprawnienia);
            return stub.zapiszUprawnieniaUzytkownika(req);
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
     * Sends ZablokujPartnera with only the partner id set. The call returns nothing, and its
     * response is not read, so success is known only from the absence of an exception.
     */
    public static void zablokujPartnera(int idPartnera)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.ZablokujPartnera req = new MIXServiceStub.ZablokujPartnera();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            req.setIdPartnera(idPartnera);            
            stub.zablokujPartnera(req);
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
	
    // blokada instalacji idzie przez ZablokujPartnera z ustawionym idInstalacji
    public static void zablokujInstalacje(int idPartnera, int idInstalacji)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.ZablokujPartnera req = new MIXServiceStub.ZablokujPartnera();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            req.setIdPartnera(idPartnera);
            // This extra field is the only difference from the request that zablokujPartnera
            // builds; both methods call the same stub operation.
            req.setIdInstalacji(idInstalacji);
            stub.zablokujPartnera(req);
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
     * idUzytkownika is written to idOperatora, as in zapiszUprawnieniaUzytkownika. The response is
     * discarded, so the method ends normally whenever no exception is thrown.
     */
    public static void zablokujUzytkownika(int idUzytkownika)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
        	
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.ZablokujUzytkownika req = new MIXServiceStub.ZablokujUzytkownika();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            req.setIdOperatora(idUzytkownika);            
            stub.zablokujUzytkownika(req);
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
     * Copies a PartnerDTO field by field into a ZapiszPartnera request. Some values are wrapped in
     * service types and others are passed as plain strings, so a null in a wrapped field reaches
     * the NormalizedString constructor or a converter, while a null in a plain field goes straight
     * into the request.
     */
    public static void zapiszPartnera(PartnerDTO partner)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.ZapiszPartnera req = new MIXServiceStub.ZapiszPartnera();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            
            // The address fields are set as plain strings taken directly from the DTO, with no
            // conversion step.
            req.setAdresKodPoczt(partner.getKodPocztowy());
            req.setAdresKraj(partner.getKraj());
            req.setAdresMiasto(partner.getMiasto());
            req.setAdresUlica(partner.getUlica());
            req.setAdresUlicaNr(partner.getNumer());
            // The tax id is wrapped twice: the string becomes a NormalizedString, which becomes
            // the TString16 value of a TNIP object set as idPodatkowy.
            MIXServiceStub.TNIP tNip = new MIXServiceStub.TNIP();
            tNip.setTString16(new NormalizedString(partner.getNipVat()));
            req.setIdPodatkowy(tNip);
            req.setKodPartnera(ParamsConverter.getKodPartnera(partner.getKodPartnera()));
            // Both the name and the description go through ParamsConverter.getString256, the same
            // converter used for the fixed justification text in the przetworzWniosek methods.
            req.setNazwa(ParamsConverter.getString256(partner.getNazwa()));
            req.setOpis(ParamsConverter.getString256(partner.getOpis()));
            // Each of the three partnership kinds is mapped on its own by getTRodzajPartnerstwa.
            // For example, Adapters "S", Mix "E" and Ipc "X" become S, E and N, because an unknown
            // code falls back to N.
            req.setPartnerAdapters(getTRodzajPartnerstwa(partner.getKodRodzajuAdapters()));
            req.setPartnerMix(getTRodzajPartnerstwa(partner.getKodRodzajuMix()));
            req.setPartnerIpc(getTRodzajPartnerstwa(partner.getKodRodzajuIpc()));
            // The payment term code is mapped to the enum by getTTerminPlatnosci, where an unknown
            // code becomes PRZEDPLATA.
            req.setTerminPlatnosci(getTTerminPlatnosci(partner.getKodTerminuPlatnosci()));            
            
            stub.zapiszPartnera(req);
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
     * Maps a partnership code string to the enum constant of the same name. String switch compares
     * with equals, so matching is exact and case-sensitive: "INEE" gives INEE, but "inee" or ""
     * gives the default N. A null argument throws NullPointerException when the switch runs,
     * before any request is sent.
     */
    private static MIXServiceStub.TRodzajPartnerstwa getTRodzajPartnerstwa(String selectedRodzajPartnerstwa) {
        switch (selectedRodzajPartnerstwa) {
        case "G":
            return MIXServiceStub.TRodzajPartnerstwa.G;
        case "S":
            return MIXServiceStub.TRodzajPartnerstwa.S;
        case "N":
            return MIXServiceStub.TRodzajPartnerstwa.N;
        case "E":
            return MIXServiceStub.TRodzajPartnerstwa.E;
        case "INEE":
            return MIXServiceStub.TRodzajPartnerstwa.INEE;
        default:
            // Any code other than the five listed cases ends here, so an unknown code gives the
            // same result as "N".
            return MIXServiceStub.TRodzajPartnerstwa.N;
        }        
	}

    /**
     * Maps a payment term code to the enum constant of the same name, with exact and
     * case-sensitive matching. For example, "PRZELEW30" gives PRZELEW30, while "PRZELEW90" or
     * "przelew7" falls to PRZEDPLATA. A null argument throws NullPointerException at the switch.
     */
    private static MIXServiceStub.TTerminPlatnosci getTTerminPlatnosci(String selectedTerminPlatnosci) {
        switch (selectedTerminPlatnosci) {
        case "PRZEDPLATA":
            return MIXServiceStub.TTerminPlatnosci.PRZEDPLATA;
        case "PRZELEW7":
            return MIXServiceStub.TTerminPlatnosci.PRZELEW7;
        case "PRZELEW14":
            return MIXServiceStub.TTerminPlatnosci.PRZELEW14;
        case "PRZELEW30":
            return MIXServiceStub.TTerminPlatnosci.PRZELEW30;
        case "PRZELEW45":
            return MIXServiceStub.TTerminPlatnosci.PRZELEW45;
        case "PRZELEW60":
            return MIXServiceStub.TTerminPlatnosci.PRZELEW60;
        default:
            return MIXServiceStub.TTerminPlatnosci.PRZEDPLATA;
        }        
	}
	
    /**
     * Registers a new user through DodajUzytkownika and returns the request number from the
     * response as an int. The user data comes from populateTDaneUzytkownika, and
     * partnerCodeRadioSelected supplies the partner the user is attached to.
     */
    public static int dodajOperatora(UzytkownikDTO partnerData, String partnerCodeRadioSelected)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        // stub is declared before the try block and assigned inside it. Nothing after the try
        // block reads it, so every exit goes through the return or one of the throws.
        MIXServiceStub stub = null;
        try {
            stub = MixServiceStubContainer.getStub();
            MIXServiceStub.DodajUzytkownika dodajUzytkownika = new MIXServiceStub.DodajUzytkownika();
            dodajUzytkownika.setDaneUzytkownika(populateTDaneUzytkownika(partnerData, partnerCodeRadioSelected));            
            // Here the session GUID is wrapped directly in a TGUID through NormalizedString
            // instead of going through ParamsConverter.getKodInstalacji as in the other methods,
            // so no check that the converter may apply is run for this request.
            MIXServiceStub.TGUID guid = new MIXServiceStub.TGUID();
            guid.setTGUID(new NormalizedString(LoggedUserContainer.getSessionGUID()));
            dodajUzytkownika.setGuidSesji(guid);
            MIXServiceStub.DodajUzytkownikaResponse response = stub.dodajUzytkownika(dodajUzytkownika);
            // The result is read through the response chain getNrWniosku, getTNrWniosku and
            // intValue. This is the only public method that turns part of its response into a
            // plain value instead of returning the response object or discarding it.
            return response.getNrWniosku().getTNrWniosku().intValue();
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
     * Builds the registration data for a new user from the DTO. Password, first name, login and
     * surname are each wrapped in their own typed object over a NormalizedString, while
     * department, e-mail addresses, position, phone and title are set as plain strings.
     */
    private static MIXServiceStub.TDaneRejUzytk populateTDaneUzytkownika(UzytkownikDTO operatorData, String partnerCodeRadioSelected) {
        MIXServiceStub.TDaneRejUzytk daneRej = new MIXServiceStub.TDaneRejUzytk();
        daneRej.setDzial(operatorData.getDzial());
        daneRej.setEmail(operatorData.getEmail());
        daneRej.setEmailPrv(operatorData.getPrywatnyAdresEmail());
        MIXServiceStub.TUserPassword pass = new MIXServiceStub.TUserPassword();
        // The password goes into a TString64 field and the login below into a TString32 field, so
        // each typed wrapper carries its own string field.
        pass.setTString64(new NormalizedString(operatorData.getHaslo()));
        daneRej.setHaslo(pass);
        MIXServiceStub.TImie name = new MIXServiceStub.TImie();
        name.setTString64(new NormalizedString(operatorData.getImie()));
        daneRej.setImie(name);
        MIXServiceStub.TUserLogin login = new MIXServiceStub.TUserLogin();
        login.setTString32(new NormalizedString(operatorData.getLogin()));
        daneRej.setLogin(login);
        MIXServiceStub.TNazwisko surname = new MIXServiceStub.TNazwisko();
        surname.setTString64(new NormalizedString(operatorData.getNazwisko()));
        daneRej.setNazwisko(surname);
        daneRej.setStanowisko(operatorData.getStanowisko());
        // The registration type has a choice element, and only its DanePartnera branch is filled
        // here, which ties the new user to an existing partner given by code.
        MIXServiceStub.TDaneRejUzytkChoice_type0 choice = new MIXServiceStub.TDaneRejUzytkChoice_type0();
        MIXServiceStub.TKodNazwaPartnera knownPartner = new MIXServiceStub.TKodNazwaPartnera();
        MIXServiceStub.TKodPartnera pCode = new MIXServiceStub.TKodPartnera();
        // The same selected string is used as both the partner code and the partner name. For
        // example, a selection of "P01" sends kodPartnera P01 and nazwaPartnera "P01".
        pCode.setTString16(new NormalizedString(partnerCodeRadioSelected));
        knownPartner.setKodPartnera(pCode);           
        knownPartner.setNazwaPartnera(partnerCodeRadioSelected);
        choice.setDanePartnera(knownPartner);
        daneRej.setTDaneRejUzytkChoice_type0(choice);
        daneRej.setTelefon(operatorData.getTelefon());
        daneRej.setTytul(operatorData.getTytul());
        daneRej.setStanowisko(operatorData.getStanowisko());

        return daneRej;
    }

    /**
     * Fetches installation registration requests. tylkoAktywne is set to N, and the limit is set
     * to 10000 so that up to that many entries can be asked for in one call.
     */
    public static MIXServiceStub.PobierzWnioskiRejInstResponse pobierzListeWnioskow()
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.PobierzWnioskiRejInst req = new MIXServiceStub.PobierzWnioskiRejInst();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            req.setTylkoAktywne(MIXServiceStub.TTakNie.N);
            // PositiveInteger is built from a decimal string, so the limit is written as "10000".
            req.setLimit(new PositiveInteger("10000"));
            return stub.pobierzWnioskiRejInst(req);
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
     * Follows the same steps as pobierzListeWnioskow but for user registration requests, with the
     * same tylkoAktywne value of N and the same 10000 limit.
     */
    public static MIXServiceStub.PobierzWnioskiRejUzytkResponse pobierzListeWnioskowUzytk()
    		throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
    	try {
    		MIXServiceStub stub = MixServiceStubContainer.getStub();
    		MIXServiceStub.PobierzWnioskiRejUzytk req = new MIXServiceStub.PobierzWnioskiRejUzytk();
    		req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
    		req.setTylkoAktywne(MIXServiceStub.TTakNie.N);
            req.setLimit(new PositiveInteger("10000"));
    		return stub.pobierzWnioskiRejUzytk(req);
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
     * Accepts or rejects an installation registration request. The int id is sent as the request
     * number, a fixed justification is attached, and the response is discarded.
     */
    public static void przetworzWniosekRejInst(int idWniosku, boolean akcept)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.PrzetworzWniosekRejInst req = new MIXServiceStub.PrzetworzWniosekRejInst();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            // Appending "" turns the int into its decimal text, so 42 becomes "42", which
            // ParamsConverter.getNrWniosku then converts to the request number type.
            req.setNrWniosku(ParamsConverter.getNrWniosku(idWniosku + ""));             
            // The justification is always the one-character string "?", passed through
            // getString256 whatever the decision is.
            req.setUzasadnienie(ParamsConverter.getString256("?"));
            // akcept true sends T and false sends N in the akceptacja field; there is no other
            // outcome.
            if (akcept) {
                req.setAkceptacja(MIXServiceStub.TTakNie.T);
            } else {
                req.setAkceptacja(MIXServiceStub.TTakNie.N);            	
            }
            stub.przetworzWniosekRejInst(req);
            return;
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
     * Works like przetworzWniosekRejInst but for user registration requests. It also reads the
     * response, whose status value it writes to standard output.
     */
    public static void przetworzWniosekRejUzytk(int idWniosku, boolean akcept)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
    	try {
    		MIXServiceStub stub = MixServiceStubContainer.getStub();
    		MIXServiceStub.PrzetworzWniosekRejUzytk req = new MIXServiceStub.PrzetworzWniosekRejUzytk();
    		req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
    		req.setNrWniosku(ParamsConverter.getNrWniosku(idWniosku + ""));             
    		req.setUzasadnienie(ParamsConverter.getString256("?"));
    		if (akcept) {
    			req.setAkceptacja(MIXServiceStub.TTakNie.T);
    		} else {
    			req.setAkceptacja(MIXServiceStub.TTakNie.N);            	
    		}
    		MIXServiceStub.PrzetworzWniosekRejUzytkResponse resp = stub.przetworzWniosekRejUzytk(req);
    		// getStatus is dereferenced directly, so a response with no status would throw
    		// NullPointerException here. That exception is not one of the caught types, so it
    		// would pass to the caller without being logged or wrapped.
    		System.out.println(resp.getStatus().getValue());
    		return;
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
     * Assigns a partner code to a registration request. The int id is turned into text as in the
     * przetworzWniosek methods, while the code is wrapped directly into a TKodPartnera.
     */
    public static void ustawKodPartneraNaWniosku(int idWniosku, String kodPartnera)
        throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.UstawKodPartneraNaWniosku req = new MIXServiceStub.UstawKodPartneraNaWniosku();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            req.setNrWniosku(ParamsConverter.getNrWniosku(idWniosku + ""));
            // The code is placed in TString16 through NormalizedString, without going through
            // ParamsConverter.getKodPartnera as pobierzListeUzytkownikow and zapiszPartnera do.
            MIXServiceStub.TKodPartnera kod = new MIXServiceStub.TKodPartnera();
            kod.setTString16(new NormalizedString(kodPartnera));
            req.setKodPartnera(kod);
            stub.ustawKodPartneraNaWniosku(req);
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
     * Saves changes to an existing user with ZapiszUzytkownika. Name, surname, login and partner
     * code are wrapped in typed objects, and the other DTO fields are set as plain strings. No
     * password field is set, unlike the registration path in populateTDaneUzytkownika.
     */
    public static void edytujOperatora(UzytkownikDTO uzytkownik, String kodPartnera)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub =  MixServiceStubContainer.getStub();
            MIXServiceStub.ZapiszUzytkownika req = new MIXServiceStub.ZapiszUzytkownika();
            req.setDzial(uzytkownik.getDzial());
            req.setEmail(uzytkownik.getEmail());
            req.setEmailPrv(uzytkownik.getPrywatnyAdresEmail());
            // The session GUID is set partway through the field copying. Setters on a request
            // object can run in any order, because nothing is sent until the stub call at the end.
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            MIXServiceStub.TImie tImie = new MIXServiceStub.TImie();
            tImie.setTString64(new NormalizedString(uzytkownik.getImie()));
            req.setImie(tImie);
            // The partner code comes from the separate kodPartnera argument rather than from the
            // DTO, and it is wrapped into TString16 directly.
            MIXServiceStub.TKodPartnera kod = new MIXServiceStub.TKodPartnera();
            kod.setTString16(new NormalizedString(kodPartnera));
            req.setKodPartnera(kod);
            MIXServiceStub.TUserLogin tLogin = new MIXServiceStub.TUserLogin();
            tLogin.setTString32(new NormalizedString(uzytkownik.getLogin()));
            req.setLogin(tLogin);
            MIXServiceStub.TNazwisko tNazwisko = new MIXServiceStub.TNazwisko();
            tNazwisko.setTString64(new NormalizedString(uzytkownik.getNazwisko()));
            req.setNazwisko(tNazwisko);
            req.setStanowisko(uzytkownik.getStanowisko());
            req.setTelefon(uzytkownik.getTelefon());
            req.setTytul(uzytkownik.getTytul());
            stub.zapiszUzytkownika(req);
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
