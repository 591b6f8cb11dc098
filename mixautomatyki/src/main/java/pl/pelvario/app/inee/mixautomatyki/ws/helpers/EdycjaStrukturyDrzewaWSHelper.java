/*
 * Static wrappers, one per tree-editing operation of the MIX service. Each builds the request
 * type, puts the current session GUID from LoggedUserContainer into it through ParamsConverter,
 * sends it on the stub held by MixServiceStubContainer, and returns the response or nothing.
 * Failures are logged at SEVERE and turned into one of two checked exceptions. Input faults become
 * MixAutomatykiAppWSShowException, and every other fault becomes MixAutomatykiAppWSException. No
 * state is kept here; the session and the stub are read from those containers on each call.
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
import pl.pelvario.ws.inee.mixautomatyki.mixservice.ServerExceptionMsg;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.ServiceExceptionMsg;

/**
 * Calls of the category tree editing: versions of the tree, node images and products, edit lock.
 */
public class EdycjaStrukturyDrzewaWSHelper {

    /**
     * Metadata and all nodes of the draft (R) or the published (O) version.
     */
    public static MIXServiceStub.PobierzStruktureDrzewaResponse pobierzStruktureDrzewa(MIXServiceStub.TStrukturaDrzewaStatus status)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        // Fetching the stub, building the request and the remote call all sit in one try block, so
        // an AxisFault or RemoteException from any of these steps is mapped the same way.
        try {
            // The stub is fetched on every call rather than kept in a field, so whatever the
            // container holds at call time is used.
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.PobierzStruktureDrzewa req = new MIXServiceStub.PobierzStruktureDrzewa();
            // A null session GUID is passed on as a null parameter and not rejected here.
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            // The status is passed through unchanged; this method does not check which value it
            // holds.
            req.setStatus(status);
            return stub.pobierzStruktureDrzewa(req);
        } catch (AxisFault ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (RemoteException ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (ServerExceptionMsg | ServiceExceptionMsg ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (InputExceptionMsg ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            // The cause is kept in both exception types, so the original fault and its stack trace
            // stay available to whoever catches it.
            throw new MixAutomatykiAppWSShowException(ex.getMessage(), ex);
        }
    }

    /**
     * Stores the image of a draft node; the response carries the new image id.
     */
    public static MIXServiceStub.ZapiszObrazekWezlaResponse zapiszObrazek(int idWezla, String daneObrazka)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        // Same request, call and fault handling as pobierzStruktureDrzewa; only the request type
        // and its fields differ.
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.ZapiszObrazekWezla req = new MIXServiceStub.ZapiszObrazekWezla();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            // The node id and the image text are sent as given, with no check that the id is
            // positive or of what the text contains.
            req.setIdWezla(idWezla);
            req.setDaneObrazka(daneObrazka);
            // Returns the raw response; reading the new image id out of it is left to the caller.
            return stub.zapiszObrazekWezla(req);
        } catch (AxisFault ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (RemoteException ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (ServerExceptionMsg | ServiceExceptionMsg ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (InputExceptionMsg ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSShowException(ex.getMessage(), ex);
        }
    }

    /**
     * Replaces the nodes of the draft; produkty may be null when no node's products changed.
     */
    public static void zapiszDrzewo(MIXServiceStub.TWezlyDrzewa wezly, MIXServiceStub.TStrukturaDrzewaMeta meta, MIXServiceStub.TProduktyWezlow produkty)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        // All three parts go in one request, so nodes, metadata and node products are sent
        // together in a single call.
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.ZapiszStruktureDrzewa req = new MIXServiceStub.ZapiszStruktureDrzewa();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            req.setWezly(wezly);
            req.setMetadane(meta);
            // A null produkty is set as is, and the call still goes ahead.
            req.setProduktyWezlow(produkty);
            // The response is discarded, so success is signalled only by the absence of an
            // exception.
            stub.zapiszStruktureDrzewa(req);
        } catch (AxisFault ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (RemoteException ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (ServerExceptionMsg | ServiceExceptionMsg ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (InputExceptionMsg ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSShowException(ex.getMessage(), ex);
        }
    }

    /**
     * Deletes the draft.
     */
    public static void usunWersjeRoboczaStrDrzewa()
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            // This request carries only the session GUID; nothing beyond the session identifies
            // which draft is meant.
            MIXServiceStub.UsunWersjeRobocza req = new MIXServiceStub.UsunWersjeRobocza();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            // No response is read, so a caller learns of a failure only through the two
            // exceptions.
            stub.usunWersjeRobocza(req);
        } catch (AxisFault ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (RemoteException ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (ServerExceptionMsg | ServiceExceptionMsg ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (InputExceptionMsg ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSShowException(ex.getMessage(), ex);
        }
    }

    /**
     * Publishes the draft.
     */
    public static void publikujStruktureDrzewa()
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            // Only the session GUID is sent, with no nodes. Changes the caller has not yet passed
            // to zapiszDrzewo are therefore not part of this request.
            MIXServiceStub.PublikujStruktureDrzewa req = new MIXServiceStub.PublikujStruktureDrzewa();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            // The response is ignored, as in the other void calls here.
            stub.publikujStruktureDrzewa(req);
        } catch (AxisFault ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (RemoteException ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (ServerExceptionMsg | ServiceExceptionMsg ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (InputExceptionMsg ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSShowException(ex.getMessage(), ex);
        }
    }

    /**
     * Base64 data of a node image.
     */
    public static MIXServiceStub.PobierzObrazekWezlaResponse pobierzObrazekWezla(int idObrazu)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        // Same mapping of faults as the other calls: only the input fault is turned into the
        // exception shown to the user.
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.PobierzObrazekWezla req = new MIXServiceStub.PobierzObrazekWezla();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            // The parameter idObrazu goes into setIdObrazka. It is an image id, not the node id
            // that the other calls take.
            req.setIdObrazka(idObrazu);
            // The response is returned whole, so decoding the image data is left to the caller.
            return stub.pobierzObrazekWezla(req);
        } catch (AxisFault ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (RemoteException ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (ServerExceptionMsg | ServiceExceptionMsg ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (InputExceptionMsg ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSShowException(ex.getMessage(), ex);
        }
    }

    /**
     * Products assigned to a node.
     */
    public static MIXServiceStub.PobierzProduktyWezlaResponse pobierzProduktyWezla(int idWezla)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.PobierzProduktyWezla req = new MIXServiceStub.PobierzProduktyWezla();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            // Takes a node id, like zapiszObrazek, not the version id that
            // pobierzProduktyNieprzypisane needs.
            req.setIdWezla(idWezla);
            // The product list comes back inside the raw response, which may need a null check by
            // the caller.
            return stub.pobierzProduktyWezla(req);
        } catch (AxisFault ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (RemoteException ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (ServerExceptionMsg | ServiceExceptionMsg ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (InputExceptionMsg ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSShowException(ex.getMessage(), ex);
        }
    }

    /**
     * Products of the catalogue assigned to no node of the version.
     */
    public static MIXServiceStub.PobierzProduktyNieprzypisaneResponse pobierzProduktyNieprzypisane(int idWersji)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.PobierzProduktyNieprzypisane req = new MIXServiceStub.PobierzProduktyNieprzypisane();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            // Takes a version id, not a node id, so the caller must already hold the id of the
            // version it is working on.
            req.setIdWersji(idWersji);
            return stub.pobierzProduktyNieprzypisane(req);
        } catch (AxisFault ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (RemoteException ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (ServerExceptionMsg | ServiceExceptionMsg ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (InputExceptionMsg ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSShowException(ex.getMessage(), ex);
        }
    }

    /**
     * Takes the edit lock (N), or takes it over from another user (T).
     */
    public static MIXServiceStub.ZablokujDrzewoResponse zablokujDrzewo(MIXServiceStub.TTakNie wywlaszcz)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.ZablokujDrzewo req = new MIXServiceStub.ZablokujDrzewo();
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            // The wywlaszcz flag is passed through unchanged; what happens for each value is
            // decided by the service, not here.
            req.setWywlaszcz(wywlaszcz);
            // The response is returned whole for the caller to read the outcome of the lock
            // request.
            return stub.zablokujDrzewo(req);
        } catch (AxisFault ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (RemoteException ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (ServerExceptionMsg | ServiceExceptionMsg ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (InputExceptionMsg ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSShowException(ex.getMessage(), ex);
        }
    }

    /**
     * Releases the edit lock of this session.
     */
    public static void odblokujDrzewo()
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();
            MIXServiceStub.OdblokujDrzewo req = new MIXServiceStub.OdblokujDrzewo();
            // Only the session GUID is sent, so the release applies to whatever lock the service
            // ties to this session.
            req.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            // No result is read; a failed release shows up only as one of the two exceptions.
            stub.odblokujDrzewo(req);
        } catch (AxisFault ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (RemoteException ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (ServerExceptionMsg | ServiceExceptionMsg ex) {
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (InputExceptionMsg ex) {
            // As in every method here, the input fault is logged first and then rethrown for
            // display, so it appears both in the log and to the user.
            Logger.getLogger(EdycjaStrukturyDrzewaWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSShowException(ex.getMessage(), ex);
        }
    }
}
