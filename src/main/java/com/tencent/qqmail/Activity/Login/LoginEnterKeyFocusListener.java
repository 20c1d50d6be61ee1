/*
 * Key listener that submits the activity's login when Enter is pressed. It then clears focus from
 * both the account and password inputs.
 */
package com.tencent.qqmail.Activity.Login;

import android.view.KeyEvent;
import android.view.View;

final class LoginEnterKeyFocusListener implements View.OnKeyListener {
    final LoginActivity activity;

    LoginEnterKeyFocusListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // 66 is KeyEvent.KEYCODE_ENTER and action 0 is ACTION_DOWN, so one press submits once and
        // the key-up does not submit again.
        if ((keyCode == 66) && (event.getAction() == 0))
        {
            LoginActivity.submitLogin(activity);
            activity.accountInput.clearFocus();
            activity.passwordInput.clearFocus();
            // Returning false leaves the event unconsumed, so the view's default key handling
            // still runs.
            return false;
        }
        return false;
    }
}
