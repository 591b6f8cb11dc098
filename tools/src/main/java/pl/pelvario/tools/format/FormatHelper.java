package pl.pelvario.tools.format;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatHelper
{
    /**
     * <p>Generate readable date and time string.</p>
     * @param inDate time.
     * @return date time string.
     */
    public static String formatDateTime(Date inDate)
    {
        // A new formatter is made on every call, since SimpleDateFormat is not thread-safe. The
        // output uses the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(inDate);
    }

    /**
     * <p>Generate readable time period string.</p>
     * @param interval - input time period in miliseconds.
     * @return readable string representation of time period.
     */
    public static String formatPeriod(long interval)
    {
        // Zero or negative intervals give an empty string. So do intervals under 500 ms, which
        // round to 0 s and append nothing.
        if (interval > 0)
        {
            // Round to seconds.
            long seconds = Math.round(interval/ 1000.0);
            // Example: 3723400 ms rounds to 3723 s, which is 62 min and 1 h, leaving min 2 and sec
            // 3, giving "1h 2m 3s".
            long minutes = (long) Math.floor(seconds / 60.0);
            long hours = (long) Math.floor(minutes / 60.0);
            long min = minutes - (hours*60);
            long sec = seconds - ((min*60) + (hours*3600));
            StringBuilder res = new StringBuilder();

            if (hours > 0)
            {
                res.append(String.valueOf(hours)).append("h");
                if (min > 0)
                {
                    res.append(" ");
                }
            }
            if (min > 0)
            {
                res.append(String.valueOf(min)).append("m");
            }
            if ((min > 0 || hours > 0) && (sec > 0))
            {
                res.append(" ");
            }
            if (sec > 0)
            {
                res.append(String.valueOf(sec)).append("s");
            }

            return res.toString();
        }
        else
            return "";
    }


}
