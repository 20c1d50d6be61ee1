/*
 * View click listener with an empty handler, so a click on its view triggers no action here.
 */
package com.tencent.qqmail.MailList;

import android.view.View;

final class NoOpClickListener implements android.view.View.OnClickListener {
    final MailListActivity activity;

    NoOpClickListener(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onClick(View view) {
    }
}
