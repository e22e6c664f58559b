package lunar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LunarDayTest {

    @Test
    public void springFestivalIsTheFirstDayOfTheFirstLunarMonth() {
        LunarDay day = LunarDay.getLunarDay(2024, 2, 10);
        assertEquals("正", day.getMonthName());
        assertEquals("初一", day.getDayName());
        assertTrue(day.getFestivals().getFestivals().contains("春节"));
        assertNull(day.getSolarTerm());
    }

    @Test
    public void newYearsEveIsTheLastDayOfTheTwelfthMonth() {
        LunarDay day = LunarDay.getLunarDay(2024, 2, 9);
        assertEquals("腊", day.getMonthName());
        assertEquals("三十", day.getDayName());
        assertTrue(day.getFestivals().getFestivals().contains("除夕"));
    }

    @Test
    public void solarTermsFallOnTheirDays() {
        assertEquals("立春", LunarDay.getLunarDay(2024, 2, 4).getSolarTerm());
        assertEquals("清明", LunarDay.getLunarDay(2024, 4, 4).getSolarTerm());
        assertEquals("冬至", LunarDay.getLunarDay(2024, 12, 21).getSolarTerm());
        assertNull(LunarDay.getLunarDay(2024, 12, 22).getSolarTerm());
    }

    @Test
    public void aLeapMonthHoldsNoLunarFestival() {
        assertTrue(LunarDay.getLunarDay(2009, 5, 28).getFestivals().getFestivals().contains("端午节"));
        // the fifth day of the leap fifth month of 2009
        LunarDay leap = LunarDay.getLunarDay(2009, 6, 27);
        assertEquals("五", leap.getMonthName());
        assertEquals("初五", leap.getDayName());
        assertNull(leap.getFestivals());
    }

    @Test(expected = RuntimeException.class)
    public void aDayOutsideTheMonthIsNotFound() {
        LunarDay.getLunarDay(2024, 2, 30);
    }
}
