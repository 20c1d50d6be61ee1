/*
 * Holder for two independent callbacks, a LoginCallback and a CaptchaCallback. Each getter returns
 * whatever was last set, and null before any set.
 */
package com.tencent.qqmail.Activity.Login;

public final class LoginCallbackHolder {
    private LoginCallback dialogCallback;
    private CaptchaCallback imageCallback;

    public final void setDialogCallback(LoginCallback callback) {
        dialogCallback = callback;
    }

    public final void setImageCallback(CaptchaCallback callback) {
        imageCallback = callback;
    }

    public final CaptchaCallback getImageCallback() {
        return imageCallback;
    }

    public final LoginCallback getDialogCallback() {
        return dialogCallback;
    }
}
