/*
 * Opens the compose screen from the footer compose button: it first marks the tapped button as
 * selected in the activity's footer bar, then starts the compose activity with an explicit intent
 * built from the activity.
 */
package com.tencent.qqmail.SendMailList;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.Activity.Compose.ComposeActivity;
import com.tencent.qqmail.R;

final class ComposeButtonListener implements OnClickListener
{
    ComposeButtonListener(SendMailListActivity paramSendMailListActivity)
    {
        this.activity = paramSendMailListActivity;
    }

    public final void onClick(View paramView)
    {
        Intent localIntent = new Intent(activity, ComposeActivity.class);
        activity.SetFootBarBtnSelected(paramView, R.id.compose_button);
        activity.startActivity(localIntent);
    }

    final SendMailListActivity activity;
}
