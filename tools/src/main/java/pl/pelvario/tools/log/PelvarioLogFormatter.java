/*
 * Turns a log record into one text line holding the level, a FormatHelper date-time, the source
 * class in brackets and the message, followed by any attached stack trace.
 */
package pl.pelvario.tools.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

import pl.pelvario.tools.format.FormatHelper;

public class PelvarioLogFormatter extends SimpleFormatter {
	@Override
	public synchronized String format(final LogRecord lr) {
		// formatMessage localizes the message and substitutes the record's parameters before it is
		// joined into the line.
		final String formattedMsg = super.formatMessage(lr);
		final String res = lr.getLevel().getName()
				+ " "
				+ FormatHelper.formatDateTime(new Date(lr.getMillis())) + "["
				+ lr.getSourceClassName() + "] " + formattedMsg + "\n";
		// Only records carrying a Throwable get its printed stack trace appended.
		if (lr.getThrown() != null) {
			final StringWriter sw = new StringWriter();
			lr.getThrown().printStackTrace(new PrintWriter(sw));
			return res + sw.toString();
		}
		return res;
	}
}
