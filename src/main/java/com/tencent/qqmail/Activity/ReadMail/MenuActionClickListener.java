/*
 * Menu-item handler that reads an Integer action code from the tapped view's tag, passes it to
 * menuActionListent, then closes the menu dialog.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.app.Dialog;
import android.view.View;

final class MenuActionClickListener
    implements android.view.View.OnClickListener
{

    final ReadMailActivity activity;
    final Dialog dialog;

    MenuActionClickListener(ReadMailActivity readmailactivity, Dialog dialog1)
    {
        activity = readmailactivity;
        dialog = dialog1;
    }

    public final void onClick(View view)
    {
        activity.menuActionListent(((Integer)view.getTag()).intValue());
        dialog.dismiss();
    }
}
