package pl.pelvario.app.inee.mixautomatyki.ws;

/**
 * Failure of a call of the MIX web service.
 * A technical failure: its message goes to the log and the user sees a fixed text.
 */
public class MixAutomatykiAppWSException extends Exception {

    public MixAutomatykiAppWSException(String message) {
        super(message);
    }

    public MixAutomatykiAppWSException(String message, Throwable cause) {
        super(message, cause);
    }

    public MixAutomatykiAppWSException(Throwable cause) {
        super(cause);
    }
}
