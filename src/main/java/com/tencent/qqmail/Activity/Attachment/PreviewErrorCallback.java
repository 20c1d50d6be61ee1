/*
 * On a network response, reads the logged-in user's session id and sends it as message 0 to the
 * office preview activity's handler, which builds and loads the preview URL from it.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.os.Message;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;

final class PreviewErrorCallback implements ResponseCallback
{
	final OfficePreviewActivity activity;
	
	PreviewErrorCallback(OfficePreviewActivity officePreviewActivity)
	{
		activity = officePreviewActivity;
	}
	
	@Override
	public final void onResponse(QMNetworkRequest qmnetworkrequest,
			QMNetworkResponse qmnetworkresponse)
	{
		// Assumes a user is logged in; the session id travels in msg.obj.
		String sid = LoginManager.getInstance().getUser().status.sid;
		Message msg = this.activity.handler.obtainMessage();
		msg.obj = sid;
		msg.what = 0;
		this.activity.handler.sendMessage(msg);
	}
}
