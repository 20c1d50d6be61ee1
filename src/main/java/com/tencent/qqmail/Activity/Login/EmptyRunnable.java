/*
 * Runnable whose run does nothing. LoginResponseCallback posts one to the UI thread and passes
 * itself in.
 */
package com.tencent.qqmail.Activity.Login;

final class EmptyRunnable implements Runnable {
    final LoginResponseCallback responseCallback;

    EmptyRunnable(LoginResponseCallback loginResponseCallback) {
        responseCallback = loginResponseCallback;
    }

    @Override
    public final void run() {
    }
}
