/*
 * Text watcher that keeps the LoginViewController's clear button in step with the watched text:
 * invisible when the text is empty, visible otherwise.
 */
package com.tencent.qqmail.Activity.Login;

import android.text.Editable;
import android.text.TextWatcher;

final class FragmentAccountTextWatcher implements TextWatcher {
    final LoginViewController fragment;

    FragmentAccountTextWatcher(LoginViewController controller) {
        fragment = controller;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Only the new length of s is used, with no focus check. For example, deleting the last
     * character gives length 0 and hides the button (4 is View.INVISIBLE).
     */
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            fragment.clearButton.setVisibility(4);
            return;
        }
        fragment.clearButton.setVisibility(0);
    }
}
