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
        this.group.closeChildActivity(this.group.keyword);
        this.group.currentActivityId = ("maillistactivity" + new Date());
        this.group.openChildActivity(this.group.currentActivityId, MailListActivity.class);
    }
}
