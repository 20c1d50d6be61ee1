/*
 * Receives the verify image for a LoginViewController and hands it to the UI thread, where
 * SetVerifyImageTask displays it.
 */
package com.tencent.qqmail.Activity.Login;

import android.graphics.Bitmap;

import com.tencent.qqmail.Utilities.UiThreadHelper;

final class VerifyImageCallback implements CaptchaCallback {
    final LoginViewController controller;

    VerifyImageCallback(LoginViewController loginViewController) {
        this.controller = loginViewController;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap) {
        // The bitmap may arrive off the UI thread, so the view update is wrapped in a
        // SetVerifyImageTask instead of done here.
        UiThreadHelper.runOnUiThread(new SetVerifyImageTask(this, bitmap));
    }
}
