/*
 * Clears the highlight of the adapter's selected row when an action dialog opened by a row tap is
 * dismissed; the row is read from the adapter at dismissal time, and null is skipped.
 */
package com.tencent.qqmail.SendMailList;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

final class ItemDismissListener implements OnDismissListener
{
    ItemDismissListener(ItemClickListener paramItemClickListener)
    {
        this.itemClickListener = paramItemClickListener;
    }

    public final void onDismiss(DialogInterface paramDialogInterface)
    {
    	if (itemClickListener.adapter.selectedView != null) {
    		itemClickListener.adapter.selectedView.setSelected(false);
    	}
    }

    final ItemClickListener itemClickListener;
}
