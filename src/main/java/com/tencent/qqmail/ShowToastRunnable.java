/*
 * Runnable that shows a short toast (duration 0) with a fixed string resource on its activity.
 */
package com.tencent.qqmail;

import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
    final BaseActivity activity;

    ShowToastRunnable(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, 2131427516, 0).show();
    }
}
