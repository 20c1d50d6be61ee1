/*
 * Menu-item handler that opens the compose screen in draft mode for the current mail, then
 * dismisses the dialog holding the item.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.app.Dialog;
import android.view.View;

import com.tencent.qqmail.Model.UIDomain.ComposeType;

final class DraftMailClickListener
    implements android.view.View.OnClickListener
{

    final ReadMailActivity activity;
    final Dialog dialog;

    DraftMailClickListener(ReadMailActivity readmailactivity, Dialog dialog1)
    {
        activity = readmailactivity;
        dialog = dialog1;
    }

    public final void onClick(View view)
    {
        activity.showComposeWithType(ComposeType.COMPOSE_TYPE_DRAFT);
        // The dialog is dismissed after showComposeWithType, so the menu closes only once compose
        // has been requested.
        dialog.dismiss();
    }
}
