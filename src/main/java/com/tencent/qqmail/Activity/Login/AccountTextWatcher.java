/*
 * Text watcher that keeps the activity's retry button in step with the account text: invisible
 * when the text is empty, visible otherwise.
 */
package com.tencent.qqmail.Activity.Login;

import android.text.Editable;
import android.text.TextWatcher;

final class AccountTextWatcher implements TextWatcher {
    final LoginActivity activity;

    AccountTextWatcher(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Only the new length of s matters, and focus is not checked. Clearing the field by deleting
     * or by setText("") hides the button; any text shows it (0 is View.VISIBLE).
     */
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            activity.retryButton.setVisibility(4);
            return;
        }
        activity.retryButton.setVisibility(0);
    }
}
