/*
 * For any value, shows a fixed message string in the activity's tips. tips is not null-checked
 * here, so it must be set.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.ObjectReceiver;

final class RejectMailFailureCallback implements ObjectReceiver {
    final MailListActivity activity;

    RejectMailFailureCallback(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onValue(Object obj) {
        activity.tips.showMessage("\u62d2\u6536\u90ae\u4ef6");
    }
}
