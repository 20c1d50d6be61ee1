/*
 * Cancel button of the delete confirmation dialog: it only dismisses the dialog, so no mail is
 * deleted and the adapter's count is left unchanged.
 */
package com.tencent.qqmail.SendMailList;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DeleteCancelListener implements OnClickListener
{
    DeleteCancelListener(DeleteClickListener paramDeleteClickListener)
    {
        this.deleteClickListener = paramDeleteClickListener;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.dismiss();
    }

    final DeleteClickListener deleteClickListener;
}
