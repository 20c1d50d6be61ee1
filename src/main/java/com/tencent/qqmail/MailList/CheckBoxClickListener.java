/*
 * Click listener for the check box in one list row. It sets the box to the opposite of its current
 * state, then reports the click to the activity as a click on the row.
 */
package com.tencent.qqmail.MailList;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxClickListener implements View.OnClickListener {
    final MailListAdapter adapter;
    final int position;

    CheckBoxClickListener(MailListAdapter paramMailListAdapter, int paramInt) {
        this.adapter = paramMailListAdapter;
        this.position = paramInt;
    }

    @Override
    public final void onClick(View paramView) {
        CheckBox localCheckBox = (CheckBox) paramView;
        boolean isChecked = localCheckBox.isChecked() == false;
        localCheckBox.setChecked(isChecked);
        // The row view is taken as the check box's grandparent, so the box must sit exactly two
        // levels below the row view that onMailItemClick expects.
        this.adapter.activity.onMailItemClick((View) paramView.getParent().getParent(), this.position);
    }
}
