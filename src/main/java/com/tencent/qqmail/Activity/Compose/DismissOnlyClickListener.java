/*
 * Click handler whose only effect is to dismiss the dialog it was built with; it changes no
 * activity state and ignores the clicked view.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class DismissOnlyClickListener implements OnClickListener {
    final ThemedDialog dialog;
    final ComposeActivity activity;
    
	DismissOnlyClickListener(ComposeActivity a, ThemedDialog dialog) {
        this.activity = a;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
    	dialog.dismiss();
    }
}
