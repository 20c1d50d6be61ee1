package com.tencent.qqmail.Activity.Login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher that keeps the activity's cancel button in step with the password text: invisible
 * when empty, visible otherwise.
 */
final class PasswordTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PasswordTextWatcher(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Only the new length of s is used, with no focus check. For example, typing one character
     * gives length 1 and the button shows (0 is View.VISIBLE).
     */
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            activity.cancelButton.setVisibility(4);
            return;
        }
        activity.cancelButton.setVisibility(0);
    }
}
