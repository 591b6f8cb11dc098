/*
 * Stand-in for the MIX web service: a fault of the service, as its generated client throws it.
 */
package pl.pelvario.ws.inee.mixautomatyki.mixservice;

public class ServerExceptionMsg extends Exception {

    public ServerExceptionMsg() {
    }

    public ServerExceptionMsg(String message) {
        super(message);
    }

    public ServerExceptionMsg(String message, Throwable cause) {
        super(message, cause);
    }
}
