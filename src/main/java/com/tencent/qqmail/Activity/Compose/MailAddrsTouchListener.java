/*
 * Hands a touch on a contact button to MailAddrsViewControl.onContactTouched together with its
 * control, acting only when the finger lifts.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

final class MailAddrsTouchListener implements View.OnTouchListener {
	/** 收发件人控件 */
	final MailAddrsViewControl control;
	/** 被点击的按钮 */
	final Button button;

	MailAddrsTouchListener(MailAddrsViewControl c, Button b) {
		control = c;
		button = b;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			button.getTag();
			MailAddrsViewControl.onContactTouched(control, button);
		}
		// Returning true consumes every event, down and move included, so the button's own touch
		// and click handling does not run.
		return true;
	}
}
