/*
 * Clears the adapter's selected row highlight when an action dialog opened by a long press is
 * dismissed; the row is read from the adapter when the dismissal happens, and a null row is
 * skipped.
 */
package com.tencent.qqmail.SendMailList;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

final class LongClickDismissListener implements OnDismissListener
{
    LongClickDismissListener(ItemLongClickListener paramItemLongClickListener)
    {
        this.itemLongClickListener = paramItemLongClickListener;
    }

    public final void onDismiss(DialogInterface paramDialogInterface)
    {
    	if (itemLongClickListener.adapter.selectedView != null) {
    		itemLongClickListener.adapter.selectedView.setSelected(false);
		}
    }

    final ItemLongClickListener itemLongClickListener;
}
