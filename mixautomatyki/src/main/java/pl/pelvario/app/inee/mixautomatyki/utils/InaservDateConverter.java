package pl.pelvario.app.inee.mixautomatyki.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Converts the update time of the suppliers' feed (yyyyMMddHHmmss) into the displayed form.
 */
public class InaservDateConverter {

    /**
     * @param aktualizacja update time as the feed gives it
     * @return "yyyy-MM-dd HH:mm"; a value in another form is returned as it is, null as null
     */
    public static String getDateString(String aktualizacja) {
        if (aktualizacja == null) {
            return null;
        }
        SimpleDateFormat feed = new SimpleDateFormat("yyyyMMddHHmmss");
        feed.setLenient(false);
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(feed.parse(aktualizacja));
        } catch (ParseException ex) {
            return aktualizacja;
        }
    }
}
