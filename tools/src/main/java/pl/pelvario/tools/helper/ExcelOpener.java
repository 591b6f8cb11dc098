package pl.pelvario.tools.helper;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

public class ExcelOpener
{
    /**
     * <p>Open the workbook with the desktop's program for it.</p>
     * @param file saved workbook.
     * @throws IOException also when the desktop cannot open files.
     */
    public static void openExcel(File file) throws IOException
    {
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
            throw new IOException("Desktop cannot open " + file);
        }
        Desktop.getDesktop().open(file);
    }
}
