/*
 * Completion callback for one photo upload. It ignores the response and the error and reports the
 * request it was built with to its PushImageManager, so a failure counts toward the batch just as
 * a success does.
 */
package com.tencent.qqmail.Utilities.media;

import com.tencent.qqmail.Utilities.QMNetwork.CompleteCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;

/**
 * Counts one finished photo upload (success or failure) for PushImageManager.
 */
final class PushImageUploadCallback implements CompleteCallback {
	final PushImageManager manager;
	final QMNetworkRequest request;

	PushImageUploadCallback(PushImageManager pushImageManager, QMNetworkRequest request) {
		this.manager = pushImageManager;
		this.request = request;
	}

	@Override
	public final void onComplete(QMNetworkRequest qMNetworkRequest, QMNetworkResponse qMNetworkResponse,
			NetworkError networkError) {
		// Passes the stored request rather than the argument, matching the object that upload put
		// in the manager's list.
		manager.onUploaded(request);
	}
}
