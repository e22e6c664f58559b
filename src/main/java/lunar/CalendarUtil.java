package lunar;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The date computations behind CalendarCache and LunarDay: a month's 6x7 grid (weeks start on
 * Sunday), its weekend days, today, the lunar date (ICU's Chinese calendar), the festivals of a
 * day and the 24 solar terms (from the sun's apparent longitude at midnight, China time).
 */
class CalendarUtil {

    /** The solar terms in order of the sun's longitude: 0 degrees, 15 degrees, ... 345 degrees. */
    private static final String[] SOLAR_TERMS = {"春分", "清明", "谷雨", "立夏", "小满", "芒种",
            "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪",
            "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰"};
    /** Festivals by solar month and day (MMdd). */
    private static final String[][] SOLAR_FESTIVALS = {{"0101", "元旦"}, {"0214", "情人节"},
            {"0308", "妇女节"}, {"0312", "植树节"}, {"0501", "劳动节"}, {"0504", "青年节"},
            {"0601", "儿童节"}, {"0701", "建党节"}, {"0801", "建军节"}, {"0910", "教师节"},
            {"1001", "国庆节"}, {"1225", "圣诞节"}};
    /** Festivals by lunar month and day (MMdd); none falls in a leap month. */
    private static final String[][] LUNAR_FESTIVALS = {{"0101", "春节"}, {"0115", "元宵节"},
            {"0505", "端午节"}, {"0707", "七夕"}, {"0815", "中秋节"}, {"0909", "重阳节"},
            {"1208", "腊八节"}};
    private static final String NEW_YEARS_EVE = "除夕";
    /** ICU's extended Chinese year of the Gregorian year 0. */
    private static final int CHINESE_YEAR_OFFSET = 2637;

    static int[][] getMonthDays(int year, int month) {
        Calendar first = new GregorianCalendar(year, month - 1, 1);
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        int[][] grid = new int[6][7];
        for (int i = 0; i < 42; i++) {
            int day = i - offset + 1;
            grid[i / 7][i % 7] = day >= 1 && day <= days ? day : -1;
        }
        return grid;
    }

    static Festivals[][] getMonthFestivals(int year, int month) {
        int[][] days = getMonthDays(year, month);
        Festivals[][] festivals = new Festivals[6][7];
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                if (days[i][j] != -1) festivals[i][j] = getFestivals(year, month, days[i][j]);
            }
        }
        return festivals;
    }

    static Set<Integer> getWeekendDays(int year, int month) {
        Set<Integer> weekend = new HashSet<>();
        Calendar c = new GregorianCalendar(year, month - 1, 1);
        while (c.get(Calendar.MONTH) == month - 1) {
            int weekday = c.get(Calendar.DAY_OF_WEEK);
            if (weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY) {
                weekend.add(c.get(Calendar.DAY_OF_MONTH));
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return weekend;
    }

    static boolean isToday(LunarDay day) {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) == day.getYear() && now.get(Calendar.MONTH) + 1 == day.getMonth()
                && now.get(Calendar.DAY_OF_MONTH) == day.getDay();
    }

    static LunarDate solarToLunar(int year, int month, int day) {
        ChineseCalendar c = chinese(year, month, day);
        return new LunarDate(c.get(ChineseCalendar.EXTENDED_YEAR) - CHINESE_YEAR_OFFSET,
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** The festivals of a solar date, or null when it has none. */
    static Festivals getFestivals(int year, int month, int day) {
        Festivals festivals = new Festivals();
        add(festivals, SOLAR_FESTIVALS, month, day);
        ChineseCalendar c = chinese(year, month, day);
        if (c.get(ChineseCalendar.IS_LEAP_MONTH) == 0) {
            add(festivals, LUNAR_FESTIVALS, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        }
        c.add(Calendar.DAY_OF_MONTH, 1);
        if (c.get(Calendar.MONTH) == 0 && c.get(Calendar.DAY_OF_MONTH) == 1) {
            festivals.add(NEW_YEARS_EVE);
        }
        return festivals.getFestivals().isEmpty() ? null : festivals;
    }

    /** The solar term that begins on a solar date, or null when none does. */
    static String getSolarTerm(int year, int month, int day) {
        // midnight in China (UTC+8) starts the day
        double start = julianDay(year, month, day) - 8 / 24.0;
        int before = (int) (sunLongitude(start) / 15);
        int after = (int) (sunLongitude(start + 1) / 15);
        return before == after ? null : SOLAR_TERMS[after];
    }

    private static void add(Festivals festivals, String[][] table, int month, int day) {
        String key = String.format(Locale.US, "%02d%02d", month, day);
        for (String[] festival : table) {
            if (festival[0].equals(key)) festivals.add(festival[1]);
        }
    }

    private static ChineseCalendar chinese(int year, int month, int day) {
        ChineseCalendar c = new ChineseCalendar();
        c.setTimeInMillis(new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis());
        return c;
    }

    /** The Julian day at 0h UT of a Gregorian date. */
    private static double julianDay(int year, int month, int day) {
        if (month <= 2) {
            year--;
            month += 12;
        }
        int century = year / 100;
        int b = 2 - century + century / 4;
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    /** The sun's apparent longitude in degrees, 0 to 360 (low-accuracy solar theory). */
    private static double sunLongitude(double julianDay) {
        double t = (julianDay - 2451545.0) / 36525;
        double meanLongitude = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double anomaly = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double center = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(anomaly)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * anomaly) + 0.000289 * Math.sin(3 * anomaly);
        double node = Math.toRadians(125.04 - 1934.136 * t);
        double longitude = meanLongitude + center - 0.00569 - 0.00478 * Math.sin(node);
        return ((longitude % 360) + 360) % 360;
    }
}
