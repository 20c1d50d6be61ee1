/*
 * Click listener that calls its DialogBuilder's negativeListener with the dialog and -2;
 * negativeListener must be non-null by the time of a click.
 */
package com.tencent.qqmail.Utilities.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class CancelClickListener implements OnClickListener {
	CancelClickListener(DialogBuilder dialogBuilder, ThemedDialog dialog) {
		this.outer = dialogBuilder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.outer.negativeListener.onClick(this.dialog, -2);
	}
	
	final ThemedDialog dialog;
	final DialogBuilder outer;
}
