/*
 * Formats each java.util.logging record as one line of level name, FormatHelper date-time,
 * bracketed source class and message, and appends the thrown exception's stack trace when there is
 * one.
 */
package pl.pelvario.tools.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

import pl.pelvario.tools.format.FormatHelper;

public class PelvarioLogConsoleFormatter extends SimpleFormatter {
	@Override
	public synchronized String format(final LogRecord lr) {
		final String formattedMsg = super.formatMessage(lr);
		final String res = lr.getLevel().getName()
				+ " "
				+ FormatHelper.formatDateTime(new Date(lr.getMillis())) + "["
				+ lr.getSourceClassName() + "] " + formattedMsg + "\n";
		// The trace is added after the trailing newline, so it starts on its own line.
		if (lr.getThrown() != null) {
			final StringWriter sw = new StringWriter();
			lr.getThrown().printStackTrace(new PrintWriter(sw));
			return res + sw.toString();
		}
		return res;
	}
}
