package com.tencent.qqmail.Utilities.ui;

/**
 * Receives the position of the tapped ActionSheet item, in the order the items were added.
 */
public interface OnActionSheetItemClickListener {
	void onItemClick(int position);
}
