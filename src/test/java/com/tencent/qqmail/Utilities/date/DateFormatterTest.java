/*
 * Checks DateFormatter's relative and deadline texts and SizeFormatter's byte sizes against the
 * current clock and the default time zone. Expected full dates are built with SimpleDateFormat in
 * the same zone, so the checks hold wherever the test runs.
 */
package com.tencent.qqmail.Utilities.date;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

import com.tencent.qqmail.Utilities.format.SizeFormatter;

public class DateFormatterTest {

	/**
	 * Steps back whole calendar days, then sets the time to 12:05; seconds are kept from now. The
	 * earlier days therefore land at 12:05 whatever hour the test runs.
	 */
	private static Date daysAgoAtNoon(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -days);
		c.set(Calendar.HOUR_OF_DAY, 12);
		c.set(Calendar.MINUTE, 5);
		return c.getTime();
	}

	@Test
	public void relativeDatesStepFromMinutesToFullDate() {
		long now = System.currentTimeMillis();
		assertEquals("刚刚", DateFormatter.formatRelative(new Date(now - 30000)));
		// 150000 ms is two and a half minutes, and the expected text holds 2, so a partial minute
		// is dropped.
		assertEquals("2分钟前", DateFormatter.formatRelative(new Date(now - 150000)));
		assertEquals("昨天 12:05", DateFormatter.formatRelative(daysAgoAtNoon(1)));
		assertEquals("前天 12:05", DateFormatter.formatRelative(daysAgoAtNoon(2)));
		Date lastYear = daysAgoAtNoon(400);
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(lastYear), DateFormatter.formatRelative(lastYear));
		// a clock more than a minute ahead shows the full date
		Date future = new Date(now + 3600000L * 24 * 40);
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(future), DateFormatter.formatRelative(future));
	}

	@Test
	public void deadlinesOfTheNoLimitYearsReadAsUnlimited() {
		// The epoch, Date(0), gives the unlimited text rather than a 1970 date.
		assertEquals("无限期", DateFormatter.formatDeadline(new Date(0)));
		Calendar c = Calendar.getInstance();
		// Calendar.set leaves the current seconds and milliseconds in place; the expected text
		// shows only minutes, so they do not matter.
		c.set(2031, Calendar.MARCH, 4, 9, 30);
		assertEquals("2031年03月04日 09:30", DateFormatter.formatDeadline(c.getTime()));
	}

	@Test
	public void sizesStepByKibibytes() {
		// 1023 stays in bytes with two decimals; 1536 is 1.5 × 1024 and 1048576 is 1024 × 1024.
		assertEquals("1023.00B", SizeFormatter.formatSize(1023));
		assertEquals("1.50K", SizeFormatter.formatSize(1536));
		assertEquals("1.00M", SizeFormatter.formatSize(1048576));
	}
}
