/*
 * Re-edit option: it publishes the adapter's selected compose mail on the event bus under the
 * reEditComposeMail key, then cancels the action dialog if one is present.
 */
package com.tencent.qqmail.SendMailList;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.Utilities.callbacks.EventBus;

final class ReEditClickListener implements OnClickListener
{
    ReEditClickListener(SendMailListAdapter paramSendMailListAdapter)
    {
        this.adapter = paramSendMailListAdapter;
    }

    public final void onClick(View paramView)
    {
        EventBus.post("reEditComposeMail", adapter.composeMail);
        if (adapter.currentDialog != null) {
            adapter.currentDialog.cancel();
        }
    }

    final SendMailListAdapter adapter;
}
