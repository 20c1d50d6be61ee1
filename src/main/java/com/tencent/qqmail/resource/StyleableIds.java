/*
 * Declares three public static final int arrays of four, four and two values, with no methods.
 */
package com.tencent.qqmail.resource;

public final class StyleableIds {
	public static final int[] attrGroup1 = new int[]{
		2130771979, 2130771980, 2130771981, 2130771982
	};
	public static final int[] attrGroup2 = new int[]{
		2130771983, 2130771984, 2130771985, 2130771986
	};
	public static final int[] attrGroup3 = new int[]{
		2130771987, 2130771988
	};
}
