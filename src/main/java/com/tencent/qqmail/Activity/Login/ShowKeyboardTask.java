/*
 * TimerTask that runs on the timer's background thread and hands the focus and keyboard work to
 * the UI thread through ShowKeyboardRunnable, since views may only be changed there.
 */
package com.tencent.qqmail.Activity.Login;

import android.widget.EditText;

import com.tencent.qqmail.Utilities.UiThreadHelper;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
    final LoginActivity activity;
    final EditText editText;

    ShowKeyboardTask(LoginActivity loginActivity, EditText editText) {
        activity = loginActivity;
        this.editText = editText;
    }

    @Override
    public final void run() {
        UiThreadHelper.runOnUiThread(new ShowKeyboardRunnable(this));
    }
}
