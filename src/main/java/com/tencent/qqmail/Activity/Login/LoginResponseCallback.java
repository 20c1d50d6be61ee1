/*
 * Response callback for a successful login. Unless the activity is already destroyed, it posts an
 * empty runnable to the UI thread and hides the progress dialog. It then writes appStatus into the
 * user_info preferences and hands off to LoginActivity.onLoginSucceeded.
 */
package com.tencent.qqmail.Activity.Login;

import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class LoginResponseCallback implements ResponseCallback {
    final LoginActivity activity;

    LoginResponseCallback(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onResponse(QMNetworkRequest request, QMNetworkResponse response) {
        // A response that arrives after destruction touches no views or preferences.
        if (activity.destroyed) {
            return;
        }
        UiThreadHelper.runOnUiThread(new EmptyRunnable(this));
        activity.progressDialog.hide();
        // Mode 0 is Context.MODE_PRIVATE, and commit writes the value synchronously before the
        // success handler runs.
        activity.getSharedPreferences("user_info", 0).edit().putString("appStatus", "OnBackground")
                .commit();
        LoginActivity.onLoginSucceeded(activity);
    }
}
