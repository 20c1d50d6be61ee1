/*
 * Shows a notice with the received mail count whenever a successful mobile sync event reaches the
 * settings screen.
 */
package com.tencent.qqmail.Settings;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class MailReceivedCallback implements EventListener {
    final SettingActivity activity;

    MailReceivedCallback(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public final void onEvent(Object obj) {
        // The event object's text is used as the count, and an empty string shows nothing.
        if (obj.toString() != null && !obj.toString().equals("")) {
            SettingActivity.showNotice(activity, "收到" + obj.toString() + "封邮件", 1);
            activity.ClearNotes();
        }
    }
}
