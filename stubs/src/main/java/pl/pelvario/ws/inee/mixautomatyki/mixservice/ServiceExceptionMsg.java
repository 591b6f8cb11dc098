/*
 * Stand-in for the MIX web service: a fault of the service, as its generated client throws it.
 */
package pl.pelvario.ws.inee.mixautomatyki.mixservice;

public class ServiceExceptionMsg extends Exception {

    public ServiceExceptionMsg() {
    }

    public ServiceExceptionMsg(String message) {
        super(message);
    }

    public ServiceExceptionMsg(String message, Throwable cause) {
        super(message, cause);
    }
}
