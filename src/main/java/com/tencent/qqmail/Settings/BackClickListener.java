/*
 * Handles the settings title bar's back button by marking the button selected, flagging whether
 * the folder list should be shown next, and finishing the settings screen in every branch.
 */
package com.tencent.qqmail.Settings;

import android.view.View;

import com.tencent.qqmail.ActivityStack;
import com.tencent.qqmail.R;
import com.tencent.qqmail.Utilities.ActionTracker;

final class BackClickListener implements View.OnClickListener {
    final SettingActivity activity;

    BackClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        view.findViewById(R.id.titlebar_btn_back).setSelected(true);
        // For "folderlist", the flag is set to true only when this is the last activity on the
        // stack, for example a count of 1.
        if (SettingActivity.fromActivity != null && SettingActivity.fromActivity.equals("folderlist")) {
            if (ActivityStack.getInstance().getActivityCount() > 1) {
                ActionTracker.setNeedShowFolderList(false);
            } else {
                ActionTracker.setNeedShowFolderList(true);
            }
        } else if (SettingActivity.fromActivity != null && SettingActivity.fromActivity.equals("maillist") && ActivityStack.getInstance().getActivityCount() <= 1) {
            activity.finish();
            return;
        }
        activity.finish();
    }
}
