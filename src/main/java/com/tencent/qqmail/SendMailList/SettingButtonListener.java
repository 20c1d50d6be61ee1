/*
 * Opens the settings screen from the footer settings button: the tapped button is marked selected
 * in the activity's footer bar before the settings activity is started with an explicit intent.
 */
package com.tencent.qqmail.SendMailList;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Settings.SettingActivity;

final class SettingButtonListener implements OnClickListener
{
    SettingButtonListener(SendMailListActivity paramSendMailListActivity)
    {
        this.activity = paramSendMailListActivity;
    }

    public final void onClick(View paramView)
    {
        Intent localIntent = new Intent(activity, SettingActivity.class);
        activity.SetFootBarBtnSelected(paramView, R.id.setting_button);
        activity.startActivity(localIntent);
    }

    final SendMailListActivity activity;
}
