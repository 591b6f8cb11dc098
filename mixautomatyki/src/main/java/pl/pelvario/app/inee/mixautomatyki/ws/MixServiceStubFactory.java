/*
 * Creates a new MIX service stub on each call, using the endpoint address read from configuration.
 */
package pl.pelvario.app.inee.mixautomatyki.ws;

import org.apache.axis2.AxisFault;

import pl.pelvario.tools.config.Config;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;

/**
 * Builds stubs of the MIX web service for the address configured under mixservice.endpoint.
 */
public class MixServiceStubFactory {

    public static final String ENDPOINT_KEY = "mixservice.endpoint";

    public static MIXServiceStub getNewStub() throws AxisFault, MixAutomatykiAppWSException {
        // A missing key or a blank value stops here with the checked exception naming the key, so
        // no stub is built without an address. Surrounding spaces are trimmed before the address
        // is used.
        String endpoint = Config.getOptionalProperty(ENDPOINT_KEY);
        if (endpoint == null || endpoint.trim().isEmpty()) {
            throw new MixAutomatykiAppWSException("Brak adresu usługi MIX w konfiguracji (" + ENDPOINT_KEY + ")");
        }
        return new MIXServiceStub(endpoint.trim());
    }
}
