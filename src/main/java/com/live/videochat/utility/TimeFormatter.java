package com.live.videochat.utility;

import com.live.videochat.model.UserProfile;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeFormatter {

    /** Date and time, e.g. "2024-03-05 07:08". */
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm";
    /** Time of day, e.g. "07:08". */
    public static final String TIME_FORMAT = "HH:mm";

    /**
     * Formats a time in milliseconds with the pattern, in the device's time zone and locale.
     */
    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Formats a duration in milliseconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String formatDuration(long duration) {
        long seconds = duration / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Age in whole years at serverTime (milliseconds); 0 without a birthday.
     */
    public static int calculateAge(long serverTime, UserProfile.Birthday birthday) {
        return birthday == null ? 0 : calculateAge(serverTime, birthday.year, birthday.month, birthday.day);
    }

    /**
     * Age in whole years on the day serverTime (milliseconds) falls on, in the device's time
     * zone, for a birthday with a 1-based month. The year only counts once the birthday has come.
     */
    static int calculateAge(long serverTime, int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(serverTime);
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }
}
