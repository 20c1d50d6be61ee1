/*
 * Clears the highlight on the adapter's selected row whenever the delete confirmation dialog goes
 * away, whether by confirm, by cancel or by any other dismissal; a null row is skipped.
 */
package com.tencent.qqmail.SendMailList;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

final class DeleteDismissListener implements OnDismissListener
{
    DeleteDismissListener(DeleteClickListener paramDeleteClickListener)
    {
        this.deleteClickListener = paramDeleteClickListener;
    }

    public final void onDismiss(DialogInterface paramDialogInterface)
    {
        if (this.deleteClickListener.adapter.selectedView != null)
        this.deleteClickListener.adapter.selectedView.setSelected(false);
    }

    final DeleteClickListener deleteClickListener;
}
