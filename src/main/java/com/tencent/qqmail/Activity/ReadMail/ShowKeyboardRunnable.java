/*
 * Makes the task's edit text focusable, including in touch mode, and gives it focus. It then asks
 * the input method manager to show the soft keyboard for that field, so the focus steps must come
 * first.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable
    implements Runnable
{
    final ShowKeyboardTask owner;

    ShowKeyboardRunnable(ShowKeyboardTask paramShowKeyboardTask)
    {
        this.owner = paramShowKeyboardTask;
    }

    @Override
    public final void run()
    {
        this.owner.editText.setFocusable(true);
        this.owner.editText.setFocusableInTouchMode(true);
        this.owner.editText.requestFocus();
        ((InputMethodManager)this.owner.editText.getContext().getSystemService("input_method")).showSoftInput(this.owner.editText, 0);
    }
}
