/*
 * Row click handler UITableView attaches to each bound row; it reads the position from the view's
 * tag and reports it to the owner's listeners.
 */
package com.tencent.qqmail.Utilities.UITableView;

import android.view.View;
import android.widget.CheckBox;

final class ItemClickListener implements View.OnClickListener {
    final TableItem item;
    final CheckBox checkBox;
    final UITableView owner;

    ItemClickListener(final UITableView owner, final TableItem item, final CheckBox checkBox) {
        this.owner = owner;
        this.item = item;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(final View view) {
        if (this.owner.rowClickListener != null) {
            this.owner.rowClickListener.onRowClick((int) view.getTag());
        }
        // Check rows (state 0 or above) always call the check listener, so it must be set before
        // such a row is clicked.
        if (this.item.getCheckState() >= 0) {
            this.owner.checkClickListener.onCheckClick((int) view.getTag(), this.checkBox);
        }
    }
}
