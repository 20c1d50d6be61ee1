/*
 * Stages of an HTTP request; abort skips cancelling once done.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

public enum QMHttpReadyState {
	QMHttpUnsent, QMHttpOpened, QMHttpHeadersReceived, QMHttpDone
}
