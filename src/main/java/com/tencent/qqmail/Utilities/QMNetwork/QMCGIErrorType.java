/*
 * Kinds of CGI failure; the manager itself sets only the JSON and CGI kinds.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

public enum QMCGIErrorType {
    QMCGIErrorTypeNetworkError,
    QMCGIErrorTypeHttpError,
    QMCGIErrorTypeJsonError,
    QMCGIErrorTypeCGIError
}
