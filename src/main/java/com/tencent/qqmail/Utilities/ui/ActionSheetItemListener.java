package com.tencent.qqmail.Utilities.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Button of one ActionSheet item: passes its position to the sheet's listener. Position -1 is the
 * cancel button, which only closes the sheet.
 */
final class ActionSheetItemListener implements OnClickListener {
	ActionSheetItemListener(ActionSheet actionSheet, int position) {
		this.sheet = actionSheet;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (position == -1) {
			sheet.dismiss();
		} else if (sheet.listener != null) {
			sheet.listener.onItemClick(position);
		}
	}

	final ActionSheet sheet;
	final int position;
}
