/*
 * Once its pair event fires, shows a fixed success text and empties both selection maps. It then
 * posts reloadRunnable to mHandler, so the reload runs later instead of inline.
 */
package com.tencent.qqmail.MailList;

final class SpamMoveCallback implements com.tencent.qqmail.Model.PairListener {
    final MailListActivity activity;

    SpamMoveCallback(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onPair(Object obj, Object obj1) {
        activity.tips.showSuccess("\u90ae\u4ef6\u5df2\u79fb\u5165\u5783\u573e\u7bb1");
        activity.selectedPositions.clear();
        activity.selectedMailIds.clear();
        activity.mHandler.post(activity.reloadRunnable);
    }
}
