/*
 * Tests TimeFormatter's pattern formatting, its duration formatting with and without an hour
 * field, and its age calculation from a server time. Instants are built in the default zone by the
 * time helper.
 */
package com.live.videochat.utility;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class TimeFormatterTest {

    /**
     * Takes a month from 1 to 12 and subtracts 1 for Calendar's zero-based months. clear drops
     * milliseconds, so seconds are exact.
     */
    private static long time(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    @Test
    public void formatsTimeWithPattern() {
        // DEFAULT_FORMAT stops at minutes, so the 9 seconds do not appear.
        assertEquals("2024-03-05 07:08", TimeFormatter.format(time(2024, 3, 5, 7, 8, 9), TimeFormatter.DEFAULT_FORMAT));
    }

    @Test
    public void formatsDurationUnderAnHourAsMinutesAndSeconds() {
        // 59 minutes 7 seconds plus 999 ms prints "59:07". The extra milliseconds are dropped, not
        // rounded up to "59:08", and there is no hour field under an hour.
        assertEquals("59:07", TimeFormatter.formatDuration((59 * 60 + 7) * 1000L + 999));
    }

    @Test
    public void formatsDurationFromAnHourWithHours() {
        // 3605 seconds is 1 h 0 m 5 s, printed with a zero-padded hour field: "01:00:05".
        assertEquals("01:00:05", TimeFormatter.formatDuration((3600 + 5) * 1000L));
    }

    @Test
    public void ageCountsThisYearOnlyFromTheBirthday() {
        long serverTime = time(2024, 6, 10, 12, 0, 0);
        // The server date is 2024-06-10. A birthday on June 11 has not yet come, giving 2024 −
        // 1990 − 1 = 33. A birthday on June 10 counts that same day, giving 34.
        assertEquals(33, TimeFormatter.calculateAge(serverTime, 1990, 6, 11));
        assertEquals(34, TimeFormatter.calculateAge(serverTime, 1990, 6, 10));
    }
}
