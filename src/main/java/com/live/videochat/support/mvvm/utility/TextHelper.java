package com.live.videochat.support.mvvm.utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import co.weldania.core.types.WorkReport;

import com.live.videochat.model.UserProfile;

public final class TextHelper {
    private TextHelper() {
    }

    /**
     * Title of a report's page: its day, its week's first and last day, or its month.
     */
    public static String formatWorkReportTitleTime(WorkReport report) {
        SimpleDateFormat day = new SimpleDateFormat("MM/dd", Locale.getDefault());
        Date start = new Date(report.timestamp);
        switch (report.period) {
            case monthly:
                return new SimpleDateFormat("yyyy/MM", Locale.getDefault()).format(start);
            case weekly:
                return day.format(start) + " - " + day.format(new Date(report.timestamp + TimeUnit.DAYS.toMillis(6)));
            default:
                return day.format(start);
        }
    }

    /**
     * The name a profile is shown under; empty without a profile.
     */
    public static String formatDisplayName(UserProfile profile) {
        return profile == null ? "" : profile.getName();
    }
}
