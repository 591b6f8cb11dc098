package pl.pelvario.app.inee.mixautomatyki.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pomaga formatować daty i godziny
 * 
 */
public class FormatHelper {
	/**
	 * Formatuje datę zgodnie z formatem "yyyy-MM-dd HH:mm:ss"
	 * 
	 * @param inDate
	 *            reprezentacja daty
	 * @return Zwraca tekstowy, sformatowany zapis daty i godzin
	 */
	static public String formatDateTime(Date inDate) {
		// A new SimpleDateFormat per call because that class is not thread-safe. The JVM default
		// time zone is used.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(inDate);
	}
}
