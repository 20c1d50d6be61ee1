/*
 * Handles a per-mail flag click. It stops pending list rendering, wraps the mail id from the
 * view's tag in a one-element list and asks the activity to confirm a delete for it.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.R;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.util.ArrayList;

final class ItemFlagClickListener implements OnClickListener {
    final MailListActivity activity;

    ItemFlagClickListener(MailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.mailListLoader.finish(MailListTaskType.rendermaillist);
        TextView tv = (TextView) view;
        String titleStr = tv.getText().toString();
        String mailId = (String) tv.getTag();

        ArrayList<String> clickMailIds = new ArrayList<String>();
        clickMailIds.add(mailId);
        // The boolean passed depends only on the label: true when it equals the mailflag string,
        // false for any other label.
        if (titleStr.compareTo(activity.getString(R.string.mailflag)) == 0) {
            MailListActivity.confirmDelete(activity, true, clickMailIds);
        } else {
            MailListActivity.confirmDelete(activity, false, clickMailIds);
        }
    }
}
