/*
 * Turns millisecond timestamps into chat-style labels relative to the current day, and elapsed
 * milliseconds into clock strings. formatRelative places a timestamp against local midnights into
 * one of four buckets and lets a TimeFormatter strategy produce the text. The shortFormatter and
 * fullFormatter strategies differ only in how much date and time detail they show. The two day
 * labels come from string resources once, when the class is first loaded.
 */
package com.fendelix.chat.util;

import androidx.annotation.NonNull;

import com.fendelix.chat.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatUtils {

    /**
     * Resolved once at class initialisation, so a later language change does not update these
     * labels.
     */
    public static final String tomorrowLabel = ResUtils.getString(R.string.tomorrow);
    public static final String yesterdayLabel = ResUtils.getString(R.string.yesterday);

    /**
     * Compact variant: the current day shows only the time, yesterday only the label, and any
     * other day only the date.
     */
    public static final TimeFormatter shortFormatter = new TimeFormatter() {
        @NonNull
        @Override
        public String formatLater(long time) {
            // A new SimpleDateFormat per call, because that class is not thread-safe; it uses the
            // default locale and time zone.
            return new SimpleDateFormat("MM/dd/yyyy").format(new Date(time));
        }

        @NonNull
        @Override
        public String formatTomorrow(long time) {
            return new SimpleDateFormat("HH:mm").format(new Date(time));
        }

        @NonNull
        @Override
        public String formatEarlier(long time) {
            return new SimpleDateFormat("MM/dd/yyyy").format(new Date(time));
        }

        @NonNull
        @Override
        public String formatYesterday(long time) {
            return yesterdayLabel;
        }
    };

    /**
     * Detailed variant: other days show date and time, yesterday shows the label plus time, and
     * formatTomorrow shows the tomorrow label plus time.
     */
    public static final TimeFormatter fullFormatter = new TimeFormatter() {
        @NonNull
        @Override
        public String formatLater(long time) {
            return new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date(time));
        }

        @NonNull
        @Override
        public String formatTomorrow(long time) {
            return tomorrowLabel + " " + new SimpleDateFormat("HH:mm").format(new Date(time));
        }

        @NonNull
        @Override
        public String formatEarlier(long time) {
            return new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date(time));
        }

        @NonNull
        @Override
        public String formatYesterday(long time) {
            return yesterdayLabel + " " + new SimpleDateFormat("HH:mm").format(new Date(time));
        }
    };

    /**
     * 格式化时间
     * @param timestamp 毫秒
     * @param formatter formatter
     */
    public static String formatRelative(long timestamp, TimeFormatter formatter) {
        // A null formatter yields an empty string rather than an exception.
        if (formatter == null) {
            return "";
        }
        // The calendar is moved to today's local midnight; anything before it falls into the
        // yesterday-or-earlier branch.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (timestamp < calendar.getTimeInMillis()) {
            calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Strictly after yesterday's midnight; a timestamp exactly at that midnight goes to
            // formatEarlier. E.g. at 15:00 today, 10:00 yesterday is below today's midnight but
            // above yesterday's, so formatYesterday runs.
            if (timestamp > calendar.getTimeInMillis()) {
                return formatter.formatYesterday(timestamp);
            }
            return formatter.formatEarlier(timestamp);
        }
        // From today's midnight up to tomorrow's midnight (the current day) goes to
        // formatTomorrow; tomorrow's midnight and later go to formatLater.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (timestamp < calendar.getTimeInMillis()) {
            return formatter.formatTomorrow(timestamp);
        }
        return formatter.formatLater(timestamp);
    }

    /**
     * 将毫秒时长转换成时分秒
     * @param totalMillis 毫秒
     */
    public static String formatDuration(long totalMillis) {
        // Zero and negative durations both render as "00:00".
        if (totalMillis <= 0) {
            return "00:00";
        }
        SimpleDateFormat dateFormat;
        // Under one hour uses minutes and seconds: 125000 ms gives "02:05", while 3725000 ms gives
        // "01:02:05". HH counts hours within a day, so 90000000 ms (25 h) prints "01:00:00".
        if (totalMillis < 60 * 60 * 1000L) {
            dateFormat = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
        } else {
            dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        }
        // GMT has zero offset from the epoch, so the milliseconds print as elapsed time instead of
        // a wall-clock time in the local zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(totalMillis);
    }

    /**
     * formatRelative calls exactly one of these per timestamp, passing the original milliseconds;
     * each must return non-null text.
     */
    public interface TimeFormatter {
        @NonNull
        String formatLater(long time);
        @NonNull
        String formatTomorrow(long time);
        @NonNull
        String formatEarlier(long time);
        @NonNull
        String formatYesterday(long time);
    }
}
