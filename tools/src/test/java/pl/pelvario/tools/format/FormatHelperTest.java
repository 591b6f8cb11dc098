/*
 * Checks FormatHelper's date-time pattern and how it renders periods given in milliseconds.
 */
package pl.pelvario.tools.format;

import static org.junit.Assert.*;

import java.util.GregorianCalendar;

import org.junit.Test;

public class FormatHelperTest {

    @Test
    public void formatsDateTime() {
        assertEquals("2021-03-04 05:06:07",
                FormatHelper.formatDateTime(new GregorianCalendar(2021, 2, 4, 5, 6, 7).getTime()));
    }

    @Test
    public void formatsPeriodRoundedToSeconds() {
        // 3723400 ms is 3723.4 s, so 1 h, 2 m and 3 s; zero units are left out, so 0 gives "".
        assertEquals("1h 2m 3s", FormatHelper.formatPeriod(3723400));
        assertEquals("2m", FormatHelper.formatPeriod(120000));
        assertEquals("", FormatHelper.formatPeriod(0));
    }
}
