/*
 * Stand-in for the MIX web service: a fault of the service, as its generated client throws it.
 */
package pl.pelvario.ws.inee.mixautomatyki.mixservice;

public class InputExceptionMsg extends Exception {

    public InputExceptionMsg() {
    }

    public InputExceptionMsg(String message) {
        super(message);
    }

    public InputExceptionMsg(String message, Throwable cause) {
        super(message, cause);
    }
}
