/*
 * Highlights the adapter's selected row while the delete confirmation dialog is on screen, pairing
 * with the dismiss listener that clears it; nothing happens when no row has been selected yet.
 */
package com.tencent.qqmail.SendMailList;

import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;

final class DeleteShowListener implements OnShowListener
{
    DeleteShowListener(DeleteClickListener paramDeleteClickListener)
    {
        this.deleteClickListener = paramDeleteClickListener;
    }

    public final void onShow(DialogInterface paramDialogInterface)
    {
        if (this.deleteClickListener.adapter.selectedView != null)
               this.deleteClickListener.adapter.selectedView.setSelected(true);
    }

    final DeleteClickListener deleteClickListener;
}
