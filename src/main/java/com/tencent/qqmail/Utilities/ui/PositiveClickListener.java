/*
 * Lets a plain View, such as a button inside a themed dialog, drive a
 * DialogInterface.OnClickListener: each click calls that listener with the ThemedDialog given at
 * construction.
 */
package com.tencent.qqmail.Utilities.ui;

import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Forwards clicks to the positive listener with -1, DialogInterface.BUTTON_POSITIVE.
 */
final class PositiveClickListener implements OnClickListener {
	PositiveClickListener(DialogInterface.OnClickListener listener, ThemedDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.listener.onClick(this.dialog, -1);
	}

	final DialogInterface.OnClickListener listener;
	final ThemedDialog dialog;
}
