/*
 * Dismiss listener that clears the foot-bar button selection whenever its dialog closes, whether
 * by a button, the back key or an outside tap.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.content.DialogInterface;

final class FootBarDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    final ReadMailActivity activity;

    FootBarDismissListener(ReadMailActivity readmailactivity)
    {
        activity = readmailactivity;
    }

    public final void onDismiss(DialogInterface dialoginterface)
    {
        activity.SetFootBarBtnUNSelected();
    }
}
