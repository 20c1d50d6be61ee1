/*
 * Runnable that VerifyImageCallback posts to the UI thread; run puts the loaded bitmap into the
 * controller's verify image view, which showVerifyCodeView bound.
 */
package com.tencent.qqmail.Activity.Login;

import android.graphics.Bitmap;

final class SetVerifyImageTask implements Runnable {
    final Bitmap bitmap;
    final VerifyImageCallback callback;

    SetVerifyImageTask(VerifyImageCallback verifyImageCallback, Bitmap bitmap) {
        this.callback = verifyImageCallback;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.callback.controller.verifyImageView.setImageBitmap(this.bitmap);
    }
}
