/*
 * On any event, destroys the child activity stored under the group's keyword and opens a new
 * MailListActivity child. The child's id is made unique by appending the current date and time.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

import java.util.Date;

final class ShowMailListCallback implements EventListener {
    final MailListActivityGroup group;

    ShowMailListCallback(MailListActivityGroup paramMailListActivityGroup) {
        this.group = paramMailListActivityGroup;
    }

    @Override
    public final void onEvent(Object paramObject) {
        MailListActivityGroup.destroyChild(this.group, this.group.keyword);
        this.group.childActivityId = ("maillistactivity" + new Date());
        this.group.openChildActivity(this.group.childActivityId, MailListActivity.class);
    }
}
