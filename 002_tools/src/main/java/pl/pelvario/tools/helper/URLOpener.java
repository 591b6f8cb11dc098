package pl.pelvario.tools.helper;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class URLOpener
{
    /**
     * <p>Open the address in the desktop's browser.</p>
     * @param url address to open.
     */
    public static void openURL(String url) throws URISyntaxException, IOException
    {
        Desktop.getDesktop().browse(new URI(url));
    }
}
