package pl.pelvario.tools.helper;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

public class ExcelOpener
{
    /**
     * <p>Open the workbook with the desktop's program for it.</p>
     * @param file saved workbook.
     */
    public static void openExcel(File file) throws IOException
    {
        Desktop.getDesktop().open(file);
    }
}
