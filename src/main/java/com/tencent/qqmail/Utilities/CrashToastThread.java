/*
 * Shows a long toast on its own thread while a crash is handled, choosing between two fixed
 * messages by whether ComposeActivity reports a local draft.
 */
package com.tencent.qqmail.Utilities;

import android.os.Looper;
import android.widget.Toast;

import com.tencent.qqmail.Activity.Compose.ComposeActivity;

final class CrashToastThread extends Thread {
    final CrashHandler handler;
    
    CrashToastThread(final CrashHandler handler) {
        super();
        this.handler = handler;
    }
    
    @Override
    public final void run() {
        // Toast needs a Looper on this thread; loop() then blocks, keeping the thread alive until
        // the process ends.
        Looper.prepare();
        if (ComposeActivity.hasLocalDraft()) {
            Toast.makeText(this.handler.context, "\u5f88\u62b1\u6b49\uff0c\u7a0b\u5e8f\u51fa\u73b0\u5f02\u5e38\u5373\u5c06\u9000\u51fa\u3002\n\u90ae\u4ef6\u5df2\u4fdd\u5b58\uff0c\u8bf7\u6253\u5f00\u90ae\u7bb1\u7ee7\u7eed\u7f16\u8f91\u3002", 1).show();
        }
        else {
            Toast.makeText(this.handler.context, "\u5f88\u62b1\u6b49\uff0c\u7a0b\u5e8f\u51fa\u73b0\u5f02\u5e38\u5373\u5c06\u9000\u51fa\u3002", 1).show();
        }
        Looper.loop();
    }
}
