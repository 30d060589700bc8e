package com.ixlerel.dev16335.app136516;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Timestamps for the feed tables and the dates feeds carry.
 */
public final class DateUtils {

    /**
     * Fixed-width UTC text, so that comparing two timestamps as text compares them in time.
     */
    private static final String TIMESTAMP_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * ISO 8601 / RFC 3339: a date, optionally a time with seconds and a fraction, and optionally
     * Z or an offset. A date without an offset is read as UTC.
     */
    private static final Pattern ISO_8601 = Pattern.compile(
            "(\\d{4})-(\\d{2})-(\\d{2})(?:[Tt ](\\d{2}):(\\d{2})(?::(\\d{2})(?:[.,](\\d+))?)?)?"
                    + "\\s*(?:([Zz])|([+-])(\\d{2}):?(\\d{2}))?");

    /**
     * RFC 822 dates once their optional leading day name is removed. Two-letter years parse as
     * years near now, longer ones as written. Without a zone the date is read as UTC.
     */
    private static final String[] RFC_822_PATTERNS = {
            "d MMM yy HH:mm:ss Z",
            "d MMM yy HH:mm Z",
            "d MMM yy HH:mm:ss",
            "d MMM yy HH:mm",
    };

    private DateUtils() {
    }

    /**
     * The current time as a timestamp, e.g. 2003-06-10T04:00:00.000Z.
     */
    public static String getCurrentTimestamp() {
        return formatTimestamp(new Date());
    }

    /**
     * date as a timestamp in the form of {@link #getCurrentTimestamp()}.
     */
    static String formatTimestamp(final Date date) {
        final SimpleDateFormat format = new SimpleDateFormat(TIMESTAMP_PATTERN, Locale.US);
        format.setTimeZone(UTC);
        return format.format(date);
    }

    /**
     * Parses a timestamp of this class or a feed's date (RFC 822, ISO 8601). Returns null for
     * null or for text it cannot read as a whole.
     */
    public static Date parseDate(final String text) {
        if (text == null) {
            return null;
        }
        final String trimmed = text.trim();
        final Matcher iso = ISO_8601.matcher(trimmed);
        if (iso.matches()) {
            return parseIso(iso);
        }
        // Drop a leading day name such as "Tue," which feeds often get wrong.
        final String rfc = trimmed.replaceFirst("^[A-Za-z]+,?\\s+(?=\\d)", "");
        for (final String pattern : RFC_822_PATTERNS) {
            final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(UTC);
            format.setLenient(false);
            final ParsePosition position = new ParsePosition(0);
            final Date date = format.parse(rfc, position);
            if (date != null && position.getIndex() == rfc.length()) {
                return date;
            }
        }
        return null;
    }

    private static Date parseIso(final Matcher iso) {
        final Calendar calendar = Calendar.getInstance(UTC, Locale.US);
        calendar.clear();
        calendar.setLenient(false);
        calendar.set(Integer.parseInt(iso.group(1)), Integer.parseInt(iso.group(2)) - 1,
                Integer.parseInt(iso.group(3)));
        if (iso.group(4) != null) {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(iso.group(4)));
            calendar.set(Calendar.MINUTE, Integer.parseInt(iso.group(5)));
        }
        if (iso.group(6) != null) {
            calendar.set(Calendar.SECOND, Integer.parseInt(iso.group(6)));
        }
        if (iso.group(7) != null) {
            // Only milliseconds are kept: ".5" is 500 ms, ".123456" is 123 ms.
            final String fraction = (iso.group(7) + "00").substring(0, 3);
            calendar.set(Calendar.MILLISECOND, Integer.parseInt(fraction));
        }
        if (iso.group(9) != null) {
            final int offsetMinutes = Integer.parseInt(iso.group(10)) * 60 + Integer.parseInt(iso.group(11));
            calendar.set(Calendar.ZONE_OFFSET, (iso.group(9).equals("-") ? -offsetMinutes : offsetMinutes) * 60000);
        }
        try {
            return calendar.getTime();
        } catch (final IllegalArgumentException e) {
            // A field out of range, such as month 13.
            return null;
        }
    }

    /**
     * date relative to now, such as "5 minutes ago" or "in 2 hours"; older than a week, the date.
     */
    public static String formatRelative(final Date date, final Date now) {
        return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(),
                android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
