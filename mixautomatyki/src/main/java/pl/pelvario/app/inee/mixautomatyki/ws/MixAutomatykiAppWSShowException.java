package pl.pelvario.app.inee.mixautomatyki.ws;

/**
 * Failure of a call of the MIX web service.
 * Its message is meant for the user and is shown as it is.
 */
public class MixAutomatykiAppWSShowException extends Exception {

    public MixAutomatykiAppWSShowException(String message) {
        super(message);
    }

    public MixAutomatykiAppWSShowException(String message, Throwable cause) {
        super(message, cause);
    }
}
