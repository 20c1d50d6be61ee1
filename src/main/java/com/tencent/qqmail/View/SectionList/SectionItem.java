package com.tencent.qqmail.View.SectionList;

/**
 * One row of a sectioned list: the row's data (null for the tail row) and the name of the section
 * it belongs to.
 */
public final class SectionItem {
	public final Object data;
	public final String section;

	public SectionItem(Object data, String section) {
		this.data = data;
		this.section = section;
	}
}
