/*
 * Focus listener that shows the activity's retry button only while the account field has focus and
 * holds at least one character.
 */
package com.tencent.qqmail.Activity.Login;

import android.view.View;

final class AccountFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    AccountFocusListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if ((hasFocus) && (activity.accountInput.getText().length() != 0)) {
            activity.retryButton.setVisibility(0);
            return;
        }
        // Reached on focus loss or an empty field; 4 is View.INVISIBLE, so the button keeps its
        // layout space.
        activity.retryButton.setVisibility(4);
    }
}
