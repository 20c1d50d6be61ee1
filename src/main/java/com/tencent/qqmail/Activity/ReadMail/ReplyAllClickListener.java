/*
 * Menu-item handler that opens compose in reply-all mode for the current mail.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.app.Dialog;
import android.view.View;

import com.tencent.qqmail.Model.UIDomain.ComposeType;

final class ReplyAllClickListener
    implements android.view.View.OnClickListener
{

    final ReadMailActivity activity;
    final Dialog dialog;

    ReplyAllClickListener(ReadMailActivity readmailactivity, Dialog dialog1)
    {
        activity = readmailactivity;
        dialog = dialog1;
    }

    public final void onClick(View view)
    {
        activity.showComposeWithType(ComposeType.COMPOSE_TYPE_REPLYALL);
        // The dialog closes only after compose has been requested, the same order the other
        // compose menu handlers use.
        dialog.dismiss();
    }
}
