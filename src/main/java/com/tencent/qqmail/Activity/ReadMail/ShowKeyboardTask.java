/*
 * A TimerTask that, when its timer fires on the timer's background thread, posts
 * ShowKeyboardRunnable to the UI thread, because the focus and keyboard calls work on views.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.widget.EditText;

import com.tencent.qqmail.Utilities.UiThreadHelper;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask
{
    final EditText editText;
    final ReadMailActivity activity;

    ShowKeyboardTask(ReadMailActivity paramReadMailActivity, EditText paramEditText)
    {
        this.activity = paramReadMailActivity;
        this.editText = paramEditText;
    }

    @Override
    public final void run()
    {
        UiThreadHelper.runOnUiThread(new ShowKeyboardRunnable(this));
    }
}
