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
        // A label matching that string checks all mails; any other label unchecks all.
        if (((Button) paramView).getText().toString().compareTo(this.activity.getText(2131427368).toString()) == 0) {
            isCheck = true;
        }
        this.activity.checkAll(isCheck, null);
    }
}
