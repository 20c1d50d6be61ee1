/*
 * Long-click listener bound to one list row. It forwards the row view and its fixed position to
 * the activity's onMailItemLongClick.
 */
package com.tencent.qqmail.MailList;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    final MailListAdapter adapter;
    final int position;

    ItemLongClickListener(MailListAdapter paramMailListAdapter, int paramInt) {
        this.adapter = paramMailListAdapter;
        this.position = paramInt;
    }

    public final boolean onLongClick(View paramView) {
        // Returning false in edit mode leaves the long press unconsumed, and the activity's
        // long-click handling is skipped.
        if (this.adapter.activity.isEditing())
            return false;
        this.adapter.activity.onMailItemLongClick(paramView, this.position);
        return true;
    }
}
