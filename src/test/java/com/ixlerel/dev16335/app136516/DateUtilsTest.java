/*
 * Checks DateUtils against fixed instants: parsing of RFC 822, ISO 8601 and the app's own
 * timestamps, timestamps whose text order matches time order, and relative dates. Every expected
 * value is computed from JUNE_10.
 */
package com.ixlerel.dev16335.app136516;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    /** 2003-06-10T04:00:00Z. */
    private static final long JUNE_10 = 1055217600000L;

    @Test
    public void parsesRfc822IsoAndOwnTimestamps() {
        // Each string names the same instant: 06:00 at +0200 is 04:00 UTC, and 00:00 EDT (UTC−4)
        // with the two-digit year 03 is 04:00 UTC on 10 June 2003.
        assertEquals(JUNE_10, DateUtils.parseDate("Tue, 10 Jun 2003 04:00:00 GMT").getTime());
        assertEquals(JUNE_10, DateUtils.parseDate("Mon, 10 Jun 2003 06:00:00 +0200").getTime());
        assertEquals(JUNE_10, DateUtils.parseDate("10 Jun 03 00:00 EDT").getTime());
        assertEquals(JUNE_10, DateUtils.parseDate("2003-06-10T04:00:00Z").getTime());
        // A fraction ".5" counts as 500 ms, and 23:00 at −05:00 on the 9th is 04:00 UTC on the
        // 10th.
        assertEquals(JUNE_10 + 500, DateUtils.parseDate("2003-06-09T23:00:00.5-05:00").getTime());
        assertEquals(JUNE_10 + 7, DateUtils.parseDate("2003-06-10T04:00:00.007Z").getTime());
        // Parsing is strict: month 13, trailing text and free words all give null rather than a
        // guess.
        assertNull(DateUtils.parseDate("2003-13-10T04:00:00Z"));
        assertNull(DateUtils.parseDate("Tue, 10 Jun 2003 04:00:00 GMT and more"));
        assertNull(DateUtils.parseDate("yesterday"));
    }

    @Test
    public void timestampsCompareAsTextInTimeOrder() {
        final String now = DateUtils.getCurrentTimestamp();
        // A current timestamp parses back to the same text.
        assertEquals(now, DateUtils.formatTimestamp(DateUtils.parseDate(now)));
        // Neighbours differ by 1 ms across a second boundary, then by 10 hours, then by about 400
        // days, so fractions, hours and years all take part in the order.
        final long[] times = {JUNE_10 + 999, JUNE_10 + 1000, JUNE_10 + 36_000_000L, JUNE_10 + 400L * 86_400_000L};
        for (int i = 1; i < times.length; i++) {
            final String earlier = DateUtils.formatTimestamp(new Date(times[i - 1]));
            final String later = DateUtils.formatTimestamp(new Date(times[i]));
            // Equal lengths are needed so that plain string comparison follows time order.
            assertEquals(earlier.length(), later.length());
            assertTrue(earlier + " < " + later, earlier.compareTo(later) < 0);
        }
    }

    @Test
    public void formatsRelativeToNow() {
        // 300,000 ms is 5 minutes.
        assertEquals("5 minutes ago", DateUtils.formatRelative(new Date(JUNE_10), new Date(JUNE_10 + 300_000L)));
    }
}
