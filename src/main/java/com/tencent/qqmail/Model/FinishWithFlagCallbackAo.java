/*
 * Completion hook that notifies the registry's complete listeners and then turns off refreshing on
 * a second controller, which may differ from the owner it was built with.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.CompleteCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

import java.util.HashMap;

final class FinishWithFlagCallbackAo implements CompleteCallback {
    final CallbackRegistry callback;
    final MailController secondaryOwner;
    final MailController owner;

    FinishWithFlagCallbackAo(MailController owner, CallbackRegistry callback, MailController secondaryOwner) {
        this.owner = owner;
        this.callback = callback;
        this.secondaryOwner = secondaryOwner;
    }

    @Override
    public final void onComplete(QMNetworkRequest request, QMNetworkResponse response, NetworkError error) {
        if (this.callback != null) {
            HashMap<String, Object> summary = new HashMap();
            summary.put("options", "options");
            this.callback.notifyComplete();
        }
        // This runs even when no registry was given, so refreshing is cleared on every completion;
        // secondaryOwner must not be null or this throws.
        secondaryOwner.setRefreshing(false);
    }
}
