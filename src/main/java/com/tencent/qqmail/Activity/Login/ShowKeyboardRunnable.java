/*
 * UI-thread step of ShowKeyboardTask: it makes the task's EditText focusable and focuses it, then
 * asks the input method manager to show the soft keyboard for it.
 */
package com.tencent.qqmail.Activity.Login;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
    final ShowKeyboardTask task;

    ShowKeyboardRunnable(ShowKeyboardTask showKeyboardTask) {
        task = showKeyboardTask;
    }

    @Override
    public final void run() {
        // Focusability is set first, because requestFocus has no effect on a view that cannot take
        // focus.
        task.editText.setFocusable(true);
        task.editText.setFocusableInTouchMode(true);
        task.editText.requestFocus();
        ((InputMethodManager) task.editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(task.editText, 0);
    }
}
