package pl.pelvario.app.inee.mixautomatyki.utils;

import org.apache.axis2.AxisFault;
import org.apache.axis2.transport.http.HTTPConstants;

import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixServiceStubFactory;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;

/**
 * Manager for stub of Mix Automatyki Web Service
 * @see MIXServiceStub
 * @see MixServiceStubFactory
 */
public class MixServiceStubContainer {
    /**
     * One stub shared by the whole process. It is created on first use without synchronization.
     */
    private static MIXServiceStub stub = null;
    
    /**
     * Get stub for web service. In persistence creates one stub object.
     * @return stub for connection the web service
     * @throws AxisFault in case of problem with building stub object
     * @throws MixAutomatykiAppWSException in case of problem with configuration
     */
    public static MIXServiceStub getStub() throws AxisFault, MixAutomatykiAppWSException {
        if(stub==null) {
            // If creation throws, stub stays null and the next call tries again.
            stub = MixServiceStubFactory.getNewStub();
            // Set only when the stub is created. 10*60*1000 ms = 600000 ms, which is ten minutes.
            stub._getServiceClient().getOptions().setProperty(HTTPConstants.CONNECTION_TIMEOUT, 10*60*1000);
        }
        return stub;
    }
	
}
