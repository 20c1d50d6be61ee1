/*
 * Success handler for the add-contact request. It discards the request and response and posts
 * AddContactSuccessRunnable to the UI thread, which shows the success tip by following the holders
 * back to the activity.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;

final class AddContactSuccessCallback
    implements ResponseCallback
{

    final AddContactClickListener holder;

    AddContactSuccessCallback(AddContactClickListener addcontactclicklistener)
    {
        holder = addcontactclicklistener;
    }

    public final void onResponse(QMNetworkRequest qmnetworkrequest, QMNetworkResponse qmnetworkresponse)
    {
        UiThreadHelper.runOnUiThread(new AddContactSuccessRunnable(this));
    }
}
