/*
 * Touch listener that returns false for every event. Touches are therefore not consumed, and the
 * view's own handling still runs.
 */
package com.tencent.qqmail.MailList;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements android.view.View.OnTouchListener {
    final MailListActivity activity;

    NoOpTouchListener(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        return false;
    }
}
