package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

/**
 * The current time, and dates formatted with SimpleDateFormat patterns.
 */
public final class TimeUtils {

    public static final String pattern = "yyyy-MM-dd";
    public static final String FORMAT_DATE = "MM月dd日";
    public static final String FORMAT_WEEK = "EEEE";

    private TimeUtils() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static SimpleDateFormat getFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String format(long time, String pattern) {
        return getFormat(pattern).format(new Date(time));
    }

    /** Now, in the pattern. */
    public static String format(String pattern) {
        return format(now(), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return getFormat(pattern).format(date);
    }

    /**
     * A day picked at random from the start date (in the format) to today, or null when the start
     * date does not parse.
     */
    public static Date addDays(String start, SimpleDateFormat format) {
        try {
            Date from = format.parse(start);
            long days = TimeUnit.MILLISECONDS.toDays(now() - from.getTime());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(from);
            calendar.add(Calendar.DAY_OF_MONTH, (int) ThreadLocalRandom.current().nextLong(Math.max(days, 0) + 1));
            return calendar.getTime();
        } catch (java.text.ParseException e) {
            return null;
        }
    }
}
