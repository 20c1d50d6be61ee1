/*
 * Completion handler for Logger.uploadLog. Under the logger's streamLock it reopens the log file
 * in overwrite mode, so logging resumes on an empty file once the upload finishes.
 */
package com.tencent.qqmail.Utilities.log;

import com.tencent.qqmail.Utilities.QMNetwork.CompleteCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

final class UploadCallback implements CompleteCallback {
	final Logger logger;
	
	UploadCallback(Logger logger) {
		this.logger = logger;
	}

	@Override
	public final void onComplete(final QMNetworkRequest request, final QMNetworkResponse data, final NetworkError ne) {
		synchronized (logger.streamLock) {
			try {
				// The request, response and error are all ignored. If the file cannot be opened,
				// the assignment is skipped and logStream is left as it was.
				logger.logStream = new BufferedOutputStream(new FileOutputStream(logger.logFilePath, false));
			} catch (final FileNotFoundException ignored) {
			}
		}
	}
}
