/*
 * On a network error, sends empty message 1 to the office preview activity's handler, which shows
 * the conversion failure toast.
 */
package com.tencent.qqmail.Activity.Attachment;

import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class PreviewLoadCallback implements ErrorCallback
{
	final OfficePreviewActivity activity;
	
	PreviewLoadCallback(OfficePreviewActivity officePreviewActivity)
	{
		activity = officePreviewActivity;
	}
	
	@Override
	public final void onError(QMNetworkRequest qmnetworkrequest,
			NetworkError networkerror)
	{
		activity.handler.sendEmptyMessage(1);
	}
}
