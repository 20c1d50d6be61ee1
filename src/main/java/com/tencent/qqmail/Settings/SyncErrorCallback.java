/*
 * Receives mobile sync error events for SettingActivity and does nothing with them.
 */
package com.tencent.qqmail.Settings;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class SyncErrorCallback implements EventListener {
    final SettingActivity activity;

    SyncErrorCallback(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public final void onEvent(Object obj) {
    }
}
