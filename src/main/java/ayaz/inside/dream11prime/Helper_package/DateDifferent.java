/*
 * Turns a "yyyy-MM-dd HH:mm:ss" moment, read in the default time zone, into the time left from the
 * current wall clock. Every call reads the clock anew, so repeated calls count down.
 */
package ayaz.inside.dream11prime.Helper_package;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time left until a match starts.
 */
public class DateDifferent {

    /**
     * Takes "yyyy-MM-dd HH:mm:ss" and gives the time left until then, as "2d 03h 04m 05s", or ""
     * once that moment has passed or when the text is not such a date.
     */
    public static String getDiffernce(String date_time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them into
        // a later date, so such text gives "".
        format.setLenient(false);
        long left;
        try {
            left = (format.parse(date_time).getTime() - new Date().getTime()) / 1000;
        } catch (ParseException e) {
            return "";
        }
        if (left <= 0)
            return "";
        // Each unit is cut from the whole-second total. For 183845 s: 183845/86400 = 2 d,
        // 183845/3600 = 51 % 24 = 3 h, 3064 % 60 = 4 m, 5 s, which gives "2d 03h 04m 05s". Days
        // get no padding and no cap.
        return String.format(Locale.US, "%dd %02dh %02dm %02ds",
                left / 86400, left / 3600 % 24, left / 60 % 60, left % 60);
    }
}
