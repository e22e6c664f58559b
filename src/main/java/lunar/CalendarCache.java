/*
 * Builds the grid of LunarDay cells for a solar month and keeps it in a year-then-month cache
 * behind one shared instance. getMonth returns a stored grid or calls buildMonth, which combines
 * CalendarUtil's day numbers, festivals, weekend days and solar terms into each cell. getDay then
 * scans that grid for one day number.
 */
package lunar;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import lunar.util.ChineseText;

/**
 * Builds and caches the 6x7 day grid of a month, keyed by year and month.
 */
class CalendarCache {

    /**
     * Created lazily by getInstance. It is volatile so that a thread which sees it non-null also
     * sees the fully constructed object.
     */
    private static volatile CalendarCache instance;

    /**
     * Maps year to month to grid. The weak keys let the garbage collector drop a year's entry once
     * its key is unreachable, after which getMonth rebuilds the grid.
     */
    private static final Map<Integer, Map<Integer, LunarDay[][]>> cache = new WeakHashMap<>();

    private LunarDay[][] buildMonth(int y, int m) {

        // Creates six rows by seven columns, with every cell null until it is filled.
        LunarDay[][] lds = (LunarDay[][]) Array.newInstance(LunarDay.class, 6, 7);

        int[][] day_num = CalendarUtil.getMonthDays(y, m);
        Festivals[][] dds = CalendarUtil.getMonthFestivals(y, m);
        Set<Integer> set = CalendarUtil.getWeekendDays(y, m);
        for (int i = 0; i < lds.length; i++) {
            for (int j = 0; j < lds[i].length; j++) {
                // -1 marks grid cells that are not part of this month
                if (day_num[i][j] != -1) {
                    LunarDay lc = new LunarDay(y, m, day_num[i][j]);
                    String s = "" + lc.getDay();
                    Festivals d = dds[i][j];
                    lc.setFestivals(d);
                    lc.setToday(CalendarUtil.isToday(lc));

                    // Weekend membership is tested by day number, not by grid column.
                    if (set.contains(lc.getDay())) {
                        lc.setWeekend(true);
                    }
                    if (ChineseText.isNotEmpty(s)) {
                        lc.setSolarTerm(CalendarUtil.getSolarTerm(y, m, lc.getDay()));
                    }
                    lds[i][j] = lc;
                }
            }
        }
        return lds;
    }

    static CalendarCache getInstance() {
        if (instance == null) {
            synchronized (CalendarCache.class) {
                if (instance == null) {
                    instance = new CalendarCache();
                }
            }
        }
        return instance;
    }

    /**
     * Throws when no non-null cell has that day number, for example day 0 or a day past the end of
     * the month.
     */
    LunarDay getDay(int year,int month,int day){
        LunarDay[][] monthLunarDays=getMonth(year,month);
        LunarDay lunarDay;
        for(int i=0,len=monthLunarDays.length;i<len;i++){
            for (LunarDay aMonthLunarDay : monthLunarDays[i]) {
                if (aMonthLunarDay == null) continue;
                lunarDay = aMonthLunarDay;
                if (lunarDay.getDay() == day) return lunarDay;
            }
        }
        throw new RuntimeException("This day is NOT FOUND!");
    }

    LunarDay[][] getMonth(int year, int month) {
        synchronized (cache) {
            Map<Integer, LunarDay[][]> map = cache.get(year);
            // An empty year map takes the same path as a missing one and is reused instead of
            // being replaced.
            if (map == null || map.size() == 0) {
                if (map == null)
                    map = new HashMap<>();
                LunarDay[][] lss = buildMonth(year, month);
                map.put(month, lss);
                cache.put(year, map);
                return lss;
            } else {
                LunarDay[][] lss = map.get(month);
                if (lss == null) {
                    lss = buildMonth(year, month);
                    map.put(month, lss);
                    return lss;
                }
                return lss;
            }
        }
    }
}
