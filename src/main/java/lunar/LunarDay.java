/*
 * Represents one solar day as a grid cell holding flags, festivals, a solar term and a lunar date.
 * The lunar date and festivals are computed through CalendarUtil on first request and then kept in
 * fields.
 */
package lunar;

import lunar.util.ChineseText;

public class LunarDay {
    /**
     * Indexed directly by lunar month in getMonthName, so only months 0 through 12 are in range.
     */
    private static final String[] chineseNumbers={"零", "正", "二", "三","四","五", "六", "七", "八" ,"九","十" ,"冬"  ,"腊"};

    private boolean today=false;
    private boolean weekend=false;

    private String solarTerm;
    private Festivals festivals;
    private LunarDate lunar;

    private int year,month,day;

    LunarDay(int y,int m,int d){
        year=y;month=m;day=d;
    }


    private void ensureLunar(){
        if(lunar==null)
            lunar=getLunar();
    }

    /**
     * Goes through the shared cache, building and storing the whole month if needed, and throws
     * when that month has no such day.
     */
    public static LunarDay getLunarDay(int year,int month,int day){
        return CalendarCache.getInstance().getDay(year,month,day);
    }


    public int getDay() {
        return day;
    }

    /**
     * Falls back to CalendarUtil only when the grid builder set no festivals.
     */
    public Festivals getFestivals() {
        if (festivals == null)
            festivals = CalendarUtil.getFestivals(year, month, day);
        return festivals;
    }

    public LunarDate getLunar(){
        if (lunar==null)
            lunar=CalendarUtil.solarToLunar(year,month,day);
        return lunar;
    }

    public String getDayName(){
        ensureLunar();
        // The lunar day's decimal digits drive toChineseNumber; for day 15 it receives the
        // characters '1' and '5'.
        return ChineseText.toChineseNumber(String.valueOf(lunar.day).toCharArray());
    }

    public String getMonthName(){
        ensureLunar();
        return chineseNumbers[lunar.month];
    }

    public int getMonth() {
        return month;
    }

    public String getSolarTerm() {
        return solarTerm;
    }

    public int getYear() {
        return year;
    }

    void setFestivals(Festivals festivals){
        this.festivals=festivals;
    }

    void setToday(boolean today) {
        this.today = today;
    }

    void setWeekend(boolean weekend) {
        this.weekend = weekend;
    }

    void setSolarTerm(String solarTerm) {
        this.solarTerm = solarTerm;
    }

    @Override
    public String toString() {
        return "LunarCalendar{" +
                "isToday=" + today +
                ", isWeekend=" + weekend +
                ", solarTerm='" + solarTerm + '\'' +
                ", festivals=" + festivals +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                '}';
    }
}
