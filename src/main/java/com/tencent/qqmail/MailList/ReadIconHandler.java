/*
 * Handler for read-display messages. Code 0 syncs the read-display button icon with the stored
 * read preference, code 1 turns that preference off if it is on, and any other code is ignored.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.R;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageButton;

import com.tencent.qqmail.Settings.UserPreferences;

final class ReadIconHandler extends Handler {
    final MailListActivity activity;

    ReadIconHandler(MailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                // A true preference shows the not-read display icon and false shows the
                // display-all icon; each check builds a fresh UserPreferences.
                if (new UserPreferences().isRead()) {
                    ((ImageButton) activity.findViewById(R.id.list_ReadDisplay))
                        .setImageResource(R.drawable.top_display_notread_button_selector);
                } else {
                    ((ImageButton) activity.findViewById(R.id.list_ReadDisplay))
                            .setImageResource(R.drawable.top_displayall_button_selector);
                }
                break;
            case 1:
                // Only the preference is cleared here, and the icon changes only when a code 0
                // message arrives.
                if (new UserPreferences().isRead()) {
                    new UserPreferences().setRead(false);
                }
                break;
        }
        return;
    }
}
