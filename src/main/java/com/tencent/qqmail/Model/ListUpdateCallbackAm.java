package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

import java.util.ArrayList;

final class ListUpdateCallbackAm implements ErrorCallback {
    final CallbackRegistry callback;
    final MailController owner;
    final ArrayList primaryIds;
    final ArrayList secondaryIds;

    ListUpdateCallbackAm(MailController owner, ArrayList primaryIds, ArrayList secondaryIds, CallbackRegistry callback) {
        this.owner = owner;
        this.primaryIds = primaryIds;
        this.secondaryIds = secondaryIds;
        this.callback = callback;
    }

    @Override
    public final void onError(QMNetworkRequest request, NetworkError error) {
        // The error is reported and the sync finished only when the owner has a failure or either
        // id list is empty. Otherwise the failure is recorded on the owner here.
        if (!owner.allSucceeded || primaryIds.size() == 0 || secondaryIds.size() == 0) {
            if (callback != null) {
                callback.notifyError(error);
            }
            MailController.finishSync(owner);
        } else {
            owner.allSucceeded = false;
        }
    }
}
