/*
 * Dialog whose constructor always applies one fixed theme resource.
 */
package com.tencent.qqmail.Utilities.ui;

import android.app.Dialog;
import android.content.Context;

public final class ThemedDialog extends Dialog {
	public ThemedDialog(Context context) {
		super(context, 2131493071);
	}
}
