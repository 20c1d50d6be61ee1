/*
 * Touch listener that shows the compose view's vertical scroll bar on each down or move event and
 * returns false, so the touch still goes on to the view's normal handling.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class ScrollTouchListener implements OnTouchListener {

	final ComposeActivity activity;

	ScrollTouchListener(ComposeActivity a) {
        this.activity = a;
    }

	@Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.composeView.setVerticalScrollBarEnabled(true);
        }
        return false;
    }
}
