/*
 * Handler for the activity's messages: code 0 calls onRepeat on the activity's repeatTimer, and
 * any other code is ignored.
 */
package com.tencent.qqmail.Activity.Compose;

import android.os.Handler;
import android.os.Message;

/**
 * 
 *         消息处理的hanlder
 */
final class ComposeMessageHandler extends Handler {

	final ComposeActivity activity;

	ComposeMessageHandler(ComposeActivity a) {
        super();
        this.activity = a;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
			case 0:
				this.activity.repeatTimer.onRepeat();
		        break;
        }
    }
}
