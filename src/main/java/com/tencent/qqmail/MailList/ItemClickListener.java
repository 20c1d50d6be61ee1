/*
 * Click listener bound to one list row when it is created. It forwards the clicked view and that
 * row's fixed position to the activity's onMailItemClick.
 */
package com.tencent.qqmail.MailList;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final MailListAdapter adapter;
    final int position;

    ItemClickListener(MailListAdapter paramMailListAdapter, int paramInt) {
        this.adapter = paramMailListAdapter;
        this.position = paramInt;
    }

    @Override
    public final void onClick(View paramView) {
        this.adapter.activity.onMailItemClick(paramView, this.position);
    }
}
