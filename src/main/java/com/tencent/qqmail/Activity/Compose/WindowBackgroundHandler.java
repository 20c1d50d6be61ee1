/*
 * Handler that swaps the activity window's background by message code: code 0 sets opaque white,
 * code 1 sets fully transparent, and other codes leave it unchanged.
 */
package com.tencent.qqmail.Activity.Compose;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;

final class WindowBackgroundHandler extends Handler {
	final ComposeActivity activity;

	WindowBackgroundHandler(ComposeActivity a) {
        super();
        this.activity = a;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

		case 0:
			// As an ARGB int, -1 is 0xFFFFFFFF, opaque white.
			ColorDrawable color = new ColorDrawable(-1);
			this.activity.getWindow().setBackgroundDrawable(color);
			break;

		case 1:
			// 0 is ARGB 0x00000000, so the window background becomes fully transparent.
			ColorDrawable colorDark = new ColorDrawable(0);
			this.activity.getWindow().setBackgroundDrawable(colorDark);
			break;
		}
    }
}
