package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Utilities.ui.DialogCallback;
import com.tencent.qqmail.Utilities.ui.TipsController;

/**
 * Dialog callback whose dismissal calls the activity's abortRequest. The shown event, which
 * receives the TipsController, is ignored, so dismissal is the only hook with an effect.
 */
final class RefreshUiListener extends DialogCallback {
    final MailListActivity activity;

    RefreshUiListener(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    @Override
    public final void onDismissed() {
        activity.abortRequest();
    }

    @Override
    public final void onShown(TipsController tipscontroller) {
    }
}
