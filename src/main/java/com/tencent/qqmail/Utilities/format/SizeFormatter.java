package com.tencent.qqmail.Utilities.format;

import java.text.DecimalFormat;

/**
 * Utilities for formatting strings to represent sizes/file-lengths.
 */
public final class SizeFormatter {
	/**
	 * Turn a number of bytes into a string representation of the number of B, K or M.
	 * 
	 * @param sizeInBytes
	 *            A size in bytes to format
	 * @return A string formatted, ie "9.12M"
	 */
	public static String formatSize(long sizeInBytes) {
		DecimalFormat fmt = new DecimalFormat("0.00");
		String fmtString = "";
		// Units step by 1024: 1536 gives "1.50K" and 1048576 gives "1.00M". Anything below 1024,
		// negatives included, ends in "B".
		if (sizeInBytes >= 1024 * 1024) {
			fmtString = fmt.format(sizeInBytes / 1048576.0) + "M";
		} else if (sizeInBytes >= 1024) {
			fmtString = fmt.format(sizeInBytes / 1024.0) + "K";
		} else {
			fmtString = fmt.format(sizeInBytes / 1.0) + "B";
		}
		return fmtString;
	}
}
