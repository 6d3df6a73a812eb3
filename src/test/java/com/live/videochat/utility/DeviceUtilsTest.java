/*
 * Checks that DeviceUtils.formatTime turns epoch milliseconds into a year-month-day
 * hours:minutes:seconds string, zero-padded, for a local calendar instant.
 */
package com.live.videochat.utility;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DeviceUtilsTest {

    @Test
    public void formatsReportTimeToTheSecond() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time's milliseconds and other fields, so the instant is exactly
        // 07:08:09.000 in the default zone.
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 5, 7, 8, 9);
        assertEquals("2024-03-05 07:08:09", DeviceUtils.formatTime(calendar.getTimeInMillis()));
    }
}
