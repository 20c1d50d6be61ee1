/*
 * Dismiss listener that deselects the avatar icon in the activity's placeholder view whenever the
 * dialog closes, by any means; does nothing if placeholderView is null.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import com.tencent.qqmail.R;

final class ClearSelectionOnDismissListener implements OnDismissListener {
    final ComposeActivity activity;

	ClearSelectionOnDismissListener(ComposeActivity a) {
        this.activity = a;
    }

    public final void onDismiss(DialogInterface arg0) {
        if (this.activity.placeholderView != null) {
                this.activity.placeholderView.findViewById(R.id.avatar_icon_iv).setSelected(false);
            }
    }
}
