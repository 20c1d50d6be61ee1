/*
 * Logs the user out from settings and replaces the whole activity stack with the login screen.
 */
package com.tencent.qqmail.Settings;

import android.content.Intent;
import android.view.View;

import com.tencent.qqmail.ActivityStack;
import com.tencent.qqmail.Activity.Login.LoginActivity;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;

final class LogoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    LogoutClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        // Any logout failure is swallowed, so the move to the login screen still happens.
        try {
            LoginManager.getInstance().logout();
        } catch (Exception e) {
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        // Other activities are finished first and the login activity is started while this one is
        // alive, then this one closes and the stack record is emptied.
        ActivityStack.getInstance().finishOthersExcept(activity);
        activity.startActivity(intent);
        activity.finishWithNoCheck();
        ActivityStack.getInstance().clear();
    }
}
