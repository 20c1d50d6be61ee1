package com.tencent.qqmail.MailList;

import android.view.View;
import android.widget.Button;

final class SelectModeClickListener implements View.OnClickListener {
    final MailListActivity activity;

    SelectModeClickListener(MailListActivity paramMailListActivity) {
        this.activity = paramMailListActivity;
    }

    @Override
    public final void onClick(View paramView) {
        boolean isCheck = false;
        // The delete button of the edit bar: a label matching that string (彻底删除) deletes the
        // selection completely; any other label deletes it normally.
        if (((Button) paramView).getText().toString().compareTo(this.activity.getText(2131427368).toString()) == 0) {
            isCheck = true;
        }
        MailListActivity.confirmDelete(this.activity, isCheck, null);
    }
}
