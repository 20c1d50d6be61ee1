package com.tencent.qqmail.Utilities.QMNetwork;

/**
 * Whether a response body is text (kept as responseString) or binary.
 */
public enum QMResponseType {
    QMResponseType_TEXT,
    QMResponseType_BINARY
}
