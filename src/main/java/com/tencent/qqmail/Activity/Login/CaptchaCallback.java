/*
 * Single-method callback through which a loader hands back a Bitmap once it has loaded.
 */
package com.tencent.qqmail.Activity.Login;

import android.graphics.Bitmap;

public interface CaptchaCallback {
    void onImageLoaded(Bitmap bitmap);
}
