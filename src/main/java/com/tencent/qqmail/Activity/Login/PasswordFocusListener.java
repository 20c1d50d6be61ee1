package com.tencent.qqmail.Activity.Login;

import android.view.View;

/**
 * Focus listener that shows the activity's cancel button only while the password field has focus
 * and is non-empty.
 */
final class PasswordFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    PasswordFocusListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if ((hasFocus) && (activity.passwordInput.getText().length() != 0)) {
            activity.cancelButton.setVisibility(0);
            return;
        }
        // Reached on focus loss or empty text; 4 is View.INVISIBLE.
        activity.cancelButton.setVisibility(4);
    }
}
