package com.tencent.qqmail.Utilities.media;

/**
 * Why the media picker was opened: to attach photos to a mail, or for an image push (upload).
 */
public enum QMMediaIntentType {
	QMMediaIntentType_NORMAIL,
	QMMediaIntentType_PUSH
}
