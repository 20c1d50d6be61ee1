package com.tencent.qqmail.Activity.Login;

final class EnableLoginButtonRunnable implements Runnable {
    final LoginAttemptCallback task;

    EnableLoginButtonRunnable(LoginAttemptCallback loginAttemptCallback) {
        task = loginAttemptCallback;
    }

    @Override
    public final void run() {
        // Re-enables the activity's login button.
        task.activity.loginButton.setEnabled(true);
    }
}
