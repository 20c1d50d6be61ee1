/*
 * Gives focus to the text field with a fixed id inside the activity's dialog and toggles the soft
 * keyboard. The dialog must contain that field when this runs.
 */
package com.tencent.qqmail.MailList;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowSoftInputRunnable implements Runnable {
    final MailListActivity activity;

    ShowSoftInputRunnable(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void run() {
        ((EditText)activity.dialog.findViewById(0x7f0900a9)).requestFocus();
        ((InputMethodManager)activity.getApplicationContext().getSystemService("input_method")).toggleSoftInput(0, 2);
    }
}
