/*
 * Carries a lunar year, month and day in SolarDate's fields, inheriting its 1900 to 2100 year
 * check; only toString differs.
 */
package lunar;

public class LunarDate extends SolarDate {
    LunarDate(int year, int month, int day) {
        super(year, month, day);
    }

    @Override
    public String toString() {
        return "Lunar{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                '}';
    }
}
