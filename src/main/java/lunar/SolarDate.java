/*
 * Holds a year, month and day as public fields and rejects any year outside 1900 to 2100 with a
 * RuntimeException. Month and day are stored without checks.
 */
package lunar;

public class SolarDate {
    public int year;
    public int month;
    public int day;

    SolarDate(int year, int month, int day) {
        checkYear(year);
        setFields(year, month, day);
    }

    private void checkYear(int year) {
        if (year < 1900 || year > 2100) {
            throw new RuntimeException("Year should be between 1900 and 2100");
        }
    }

    private void setFields(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * The year is checked before any field changes, so a rejected call leaves the previous date
     * intact.
     */
    void setDate(int year, int month, int day) {
        checkYear(year);
        setFields(year, month, day);
    }

    @Override
    public String toString() {
        return "Gregorian{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                '}';
    }
}
