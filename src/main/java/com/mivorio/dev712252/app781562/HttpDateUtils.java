package com.mivorio.dev712252.app781562;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as HTTP and RSS write them: RFC 1123, and RFC 822 with its optional weekday and seconds.
 */
final class HttpDateUtils {
    private static final String RFC_1123 = "EEE, dd MMM yyyy HH:mm:ss zzz";
    private static final String[] PATTERNS = {
        RFC_1123,
        "EEE, dd MMM yyyy HH:mm zzz",
        "dd MMM yyyy HH:mm:ss zzz"
    };

    private static SimpleDateFormat format(String pattern) {
        // A new format on each call, because SimpleDateFormat is not thread-safe. Locale.US keeps
        // the day and month names in English.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // A zone written in the text overrides GMT when parsing. nowString always writes in GMT.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    static String nowString() {
        return format(RFC_1123).format(new Date());
    }

    /**
     * Returns null when no known form matches.
     */
    static Date parse(String date) {
        for (String pattern : PATTERNS) {
            try {
                // The first pattern that parses wins. Parsing reads from the start and may ignore
                // any trailing text.
                return format(pattern).parse(date.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * A phrase such as "5 minutes ago" for the time between date and now.
     */
    static String formatRelative(Date date, Date now) {
        // Minutes are the smallest unit shown.
        return DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
