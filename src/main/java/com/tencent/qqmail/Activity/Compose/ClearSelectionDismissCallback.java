/*
 * Dialog dismiss listener that clears the selected state of the avatar icon inside the activity's
 * placeholder view, so the icon no longer looks picked once the dialog closes; skipped when
 * placeholderView is null.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import com.tencent.qqmail.R;

final class ClearSelectionDismissCallback implements OnDismissListener {
    final ComposeActivity activity;
    
	ClearSelectionDismissCallback(ComposeActivity a) {
        this.activity = a;
    }

    public final void onDismiss(DialogInterface arg0) {
        if (this.activity.placeholderView != null) {
            this.activity.placeholderView.findViewById(R.id.avatar_icon_iv).setSelected(false);
        }
    }
}
