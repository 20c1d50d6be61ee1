/*
 * Formats dates for display. Recent times get relative labels, the two previous calendar days get
 * day labels, and older dates get a month-day or a full date. Deadlines and timestamps are also
 * formatted, with certain values replaced by an unlimited marker or -1. The relative labels come
 * from comparing yyyyMMdd strings of the target date and now.
 */
package com.tencent.qqmail.Utilities.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式
 */
public final class DateFormatter {

	public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	public static SimpleDateFormat yesterdayFormat = new SimpleDateFormat("昨天 HH:mm");
	public static SimpleDateFormat dayBeforeYesterdayFormat = new SimpleDateFormat("前天 HH:mm");
	public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");
	public static SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy/MM/dd");

	/**
	 * The whole formatted text is searched for the listed substrings, not only the year field; any
	 * match turns the result into the unlimited label.
	 */
	public static String formatDeadline(final Date deadline) {
		String formatted = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(deadline);
		if (formatted.contains("4000")) {
			formatted = "无限期";
		}
		if (formatted.contains("4001")){
			formatted = "无限期";
		}
		if (formatted.contains("1969") || formatted.contains("1970")) {
			formatted = "无限期";
		}
		return formatted;
	}

	public static String formatTimestamp(final Date timestamp) {
		// Milliseconds are truncated to whole seconds, so 1500 ms gives "1"; a result containing
		// the listed digits becomes "-1".
		String formatted = String.valueOf(timestamp.getTime() / 1000);
		if (formatted.contains("64092211200")) {
			formatted = "-1";
		}
		return formatted;
	}

	/**
	 * 计算相对时间
	 * 
	 * @param d
	 *            需要计算的日期
	 */
	public static String formatRelative(Date d) {
		Date now = new Date();
		// A null date is treated as now and so yields the just-now label.
		if (d == null) {
			d = now;
		}

		Date f = d;
		long diff = now.getTime() - f.getTime();

		// Only dates more than a minute ahead count as a clock error. For diff = -30000, -30000 +
		// 60000 = 30000 is not below zero, and since diff is under 60000 the result is the
		// just-now label.
		if (diff + 60000L < 0) { // 时钟错误，显示全日期
			return fullDateFormat.format(f);
		}

		if (diff < 60000) { // 一分钟以内
			return "刚刚";
		}

		if (diff < 3600000) { // 一小时以内
			// Minutes are truncated, so a diff of 150000 ms gives 2.
			return (diff / 60000) + "分钟前";
		}

		String fDay = dayFormat.format(f);
		String nDay = dayFormat.format(now);

		if (fDay.compareTo(nDay) == 0) { // 今天内
			return timeFormat.format(f);
		}

		// Yesterday and the day before are found by subtracting 24 and 48 hours from now and
		// comparing day strings, so only the calendar day matters, not the elapsed time.
		Date yesterday = new Date(now.getTime() - 86400000);
		String yDay = dayFormat.format(yesterday);
		if (fDay.compareTo(yDay) == 0) { // 昨天
			return yesterdayFormat.format(f);
		}
		Date dby = new Date(now.getTime() - 172800000);
		String dbyDay = dayFormat.format(dby);
		if (fDay.compareTo(dbyDay) == 0) { // 前天
			return dayBeforeYesterdayFormat.format(f);
		}
		// 同年显示（MM月dd日）
		if (fDay.substring(0, 4).compareTo(nDay.substring(0, 4)) == 0) {
			// Reached only when the first four characters of the two yyyyMMdd strings, the years,
			// are equal.
			return monthDayFormat.format(f);
		}

		// 全日期显示（yyyy/MM/dd
		return fullDateFormat.format(f);
	}

	public static String formatMonthDay() {
		Date date = new Date();
		String format = "MMdd";
		return new SimpleDateFormat(format).format(date);
	}
}
