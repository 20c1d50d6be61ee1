/*
 * When run, shows a tip from a string resource on the activity and then calls its ClearNotes
 * method, in that order.
 */
package com.tencent.qqmail.Activity.ReadMail;

final class ClearNotesRunnable
    implements Runnable
{
    final ReadMailActivity activity;

    ClearNotesRunnable(ReadMailActivity paramReadMailActivity)
    {
        this.activity = paramReadMailActivity;
    }

    @Override
    public final void run()
    {
        this.activity.showTips(this.activity.getString(2131427442), 0);
        this.activity.ClearNotes();
    }
}
