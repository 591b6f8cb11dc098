/*
 * Checks that two java.util.logging formatters share one layout: level, date and time, source
 * class in brackets, then the message with parameter {0} filled in. The shared check formats a
 * plain record, then adds an exception and expects its stack trace after that line.
 */
package pl.pelvario.tools.log;

import static org.junit.Assert.*;

import java.util.GregorianCalendar;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;

public class LogFormatterTest {

    private void check(Formatter formatter) {
        LogRecord lr = new LogRecord(Level.WARNING, "Wynik {0}");
        lr.setParameters(new Object[] {"OK"});
        lr.setSourceClassName("a.B");
        // Calendar months count from zero, so 0 is January: 2020-01-02 03:04:05 in the default
        // time zone.
        lr.setMillis(new GregorianCalendar(2020, 0, 2, 3, 4, 5).getTimeInMillis());
        assertEquals("WARNING 2020-01-02 03:04:05[a.B] Wynik OK\n", formatter.format(lr));

        // The same record is reused, so its first output line must stay unchanged once a throwable
        // is attached.
        lr.setThrown(new IllegalStateException("awaria"));
        String withTrace = formatter.format(lr);
        assertTrue(withTrace.startsWith("WARNING 2020-01-02 03:04:05[a.B] Wynik OK\njava.lang.IllegalStateException: awaria"));
        assertTrue(withTrace.contains("\tat "));
    }

    @Test
    public void fileFormatter() {
        check(new PelvarioLogFormatter());
    }

    @Test
    public void consoleFormatter() {
        check(new PelvarioLogConsoleFormatter());
    }
}
