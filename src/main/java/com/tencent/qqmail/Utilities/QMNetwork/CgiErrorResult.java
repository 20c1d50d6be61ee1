/*
 * Network error from a CGI call, adding an app code (default -1), an error kind and a
 * session-expired flag.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

public class CgiErrorResult extends NetworkError {
    public Integer appCode = -1;
    public QMCGIErrorType errorType;
    public boolean sessionExpired;
}
