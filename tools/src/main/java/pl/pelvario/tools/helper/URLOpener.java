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
     * @throws IOException also when the desktop cannot browse.
     */
    public static void openURL(String url) throws URISyntaxException, IOException
    {
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            throw new IOException("Desktop cannot open a browser for " + url);
        }
        Desktop.getDesktop().browse(new URI(url));
    }
}
