package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.FolderSearchKey;

final class AfterMoveCallback implements com.tencent.qqmail.Model.PairListener {
    final MailListActivity activity;

    AfterMoveCallback(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onPair(Object obj, Object obj1) {
        // The dialog is closed first. Then the folder index is parsed into a FolderSearchKey for
        // requestMailList.
        activity.dialog.cancel();
        MailListActivity.requestMailList(activity, FolderSearchKey.fromString(activity.getFolderIndex()));
    }
}
