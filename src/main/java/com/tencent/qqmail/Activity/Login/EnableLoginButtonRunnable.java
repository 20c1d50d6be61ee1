/*
 * Runnable that re-enables the login button of the activity reached through the LoginCallback2 it
 * holds. Run it on the UI thread, because it touches a view.
 */
package com.tencent.qqmail.Activity.Login;

final class EnableLoginButtonRunnable implements Runnable {
    final LoginCallback2 task;

    EnableLoginButtonRunnable(LoginCallback2 loginAttemptCallback) {
        task = loginAttemptCallback;
    }

    @Override
    public final void run() {
        task.activity.loginButton.setEnabled(true);
    }
}
