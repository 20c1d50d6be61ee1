/*
 * Clears the selected state of the activity's current foot-bar button, and does nothing when no
 * button has been recorded.
 */
package com.tencent.qqmail.Activity.ReadMail;

final class ClearFootBarSelectionRunnable
    implements Runnable
{

    final ReadMailActivity activity;

    ClearFootBarSelectionRunnable(ReadMailActivity readmailactivity)
    {
        activity = readmailactivity;
    }

    public final void run()
    {
        if (activity.m_footbarBtnView != null)
            activity.m_footbarBtnView.setSelected(false);
    }
}
