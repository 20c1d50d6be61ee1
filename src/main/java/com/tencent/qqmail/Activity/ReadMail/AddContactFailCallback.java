/*
 * Error handler for the add-contact request. It ignores the request and error details and posts
 * AddContactFailRunnable, so the failure feedback runs on the UI thread.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class AddContactFailCallback
    implements ErrorCallback
{

    final AddContactClickListener holder;

    AddContactFailCallback(AddContactClickListener addcontactclicklistener)
    {
        holder = addcontactclicklistener;
    }

    public final void onError(QMNetworkRequest qmnetworkrequest, NetworkError networkerror)
    {
        UiThreadHelper.runOnUiThread(new AddContactFailRunnable(this));
    }
}
