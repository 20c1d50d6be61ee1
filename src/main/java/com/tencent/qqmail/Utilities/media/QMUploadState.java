package com.tencent.qqmail.Utilities.media;

/**
 * State of the upload of pushed-image selections.
 */
public enum QMUploadState {
	QMUploadState_None,
	QMUploadState_Uploading,
	QMUploadState_Done,
	QMUploadState_Canceled
}
