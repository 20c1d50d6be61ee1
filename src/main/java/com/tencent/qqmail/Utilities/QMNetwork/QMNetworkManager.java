/*
 * Front door for server requests. get, post, postMultipart and download build a request and pass
 * it to send, which wraps the caller's RequestCallback in callback layers before handing the
 * request to QMNetworkManager2. Each layer copies the slots of the one inside it and overrides a
 * few, so events pass through CGI checking, then session-expiry handling, then login retry, then
 * reach the caller. When checkCgiError detects an expired session, enqueueRequest suspends the
 * queue, starts an auto-login and puts the request back; refreshSession resumes the queue once
 * LoginManager reports Logined. Every login-status read or change here happens while holding the
 * LoginManager instance lock.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMLoginStatusType;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.html.StringUtil;
import com.tencent.qqmail.Utilities.cache.CacheProxy;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class QMNetworkManager {
    /**
     * Created eagerly when the class loads; the constructor is private, so this is the only
     * instance.
     */
    private static QMNetworkManager INSTANCE = new QMNetworkManager();

    private QMNetworkManager() {
    }

    public static QMNetworkManager getInstance() {
        QMNetworkManager qMNetworkManager;
        synchronized (QMNetworkManager.class) {
            qMNetworkManager = INSTANCE;
        }
        return qMNetworkManager;
    }

    public static boolean isQueueRunning() {
        return QMNetworkManager2.getInstance().isQueueEmpty();
    }

    public static void cancelAllRequests() {
        QMNetworkManager2.getInstance().cancelAll();
    }

    /**
     * Forgets the session of a logged-out user: requests held for a re-login are dropped and the
     * queue runs again, so the next login starts clean.
     */
    public static void clearSession() {
        QMNetworkManager2.getInstance().clearSession();
    }

    /**
     * Delegates to QMNetworkManager2.failAllRequests with the caller's own error; nothing here
     * builds a CancelledError.
     */
    public static void cancelRequest(NetworkError networkError) {
        QMNetworkManager2.getInstance().failAllRequests(networkError);
    }

    /**
     * Sets the current user's sid on a URL. "&amp;" is unescaped first so the query splits on a
     * plain '&'. Example: "a?x=1" becomes "a?x=1&sid=S", and an existing sid value is replaced.
     */
    public static String appendSid(String str) {
        // Needs a logged-in user: user and user.status are dereferenced with no null check.
        QMUser user = LoginManager.getInstance().getUser();
        String replace = str.replace("&amp;", "&");
        // Only a "sid=" substring is tested, so a URL with just "xsid=1" also takes this branch;
        // the loop then finds no parameter named exactly "sid" and replaces nothing.
        if (replace.contains("sid=")) {
            // The base is the part before the first '?', and the query is the part after the last
            // '?'.
            String[] split = replace.split("\\?");
            String str2 = split[0];
            List<NameValuePair> params = StringUtil.parseQueryParams(split[split.length - 1], "&");
            // Each sid entry is swapped in place and keeps its position; removing and then
            // inserting at i leaves the size unchanged, so the index stays valid.
            for (int i = 0; i < params.size(); i++) {
                if (((NameValuePair) params.get(i)).getName().equals("sid")) {
                    params.remove(i);
                    params.add(i, new BasicNameValuePair("sid", user.status.sid));
                }
            }
            return str2 + "?" + StringUtil.formatQueryParams(params);
        }
        // The sid is appended with '&' whether or not the URL has a '?', so "a" becomes "a&sid=S".
        return replace + "&sid=" + user.status.sid;
    }

    /**
     * Returns null when the response counts as success, otherwise a CgiErrorResult; z marks a
     * download, whose body is never parsed. The checks run in order: timeout flag, download, empty
     * body, parse failure, then the "cgi exception" marker with its app_code. Along the way the
     * method may store the parsed body on the response and mark the response as a session timeout.
     */
    static CgiErrorResult checkCgiError(QMNetworkResponse qMNetworkResponse, boolean z) {
        boolean z2;
        // A response already flagged as timed out becomes a session-expired error with code -2,
        // without reading the body.
        if (qMNetworkResponse.isSessionTimeout) {
            CgiErrorResult cgiErrorResult = new CgiErrorResult();
            cgiErrorResult.errorType = QMCGIErrorType.QMCGIErrorTypeCGIError;
            cgiErrorResult.code = -2;
            cgiErrorResult.sessionExpired = true;
            return cgiErrorResult;
        } else if (z) {
            return null;
        } else {
            String responseString = qMNetworkResponse.getResponseString();
            // A null body and an empty body are both treated as unparseable.
            if (responseString == null) {
                z2 = true;
            } else {
                z2 = responseString.equals("");
            }
            if (z2) {
                return jsonErrorResult();
            }
            // The parsed object is stored on the response even when it is null, so later readers
            // see the same parse result.
            Object responseObject = CacheProxy.get(responseString);
            qMNetworkResponse.setResponseObject(responseObject);
            if (responseObject == null) {
                return jsonErrorResult();
            }
            // A body without the "cgi exception" marker counts as success, whatever else it
            // contains.
            if (!responseString.contains("cgi exception")) {
                return null;
            }
            // The parsed object must be a HashMap whose app_code, if present, is a String; any
            // other type throws ClassCastException.
            String str = (String) ((HashMap) responseObject).get("app_code");
            Integer num = 0;
            // The pattern accepts only nonzero integers without leading zeros or '+'. So "-2"
            // gives -2 and "35" gives 35, while "0", "007", "+5" or a missing code leave 0, which
            // means success. A matching value outside the int range makes parseInt throw
            // NumberFormatException.
            if (str != null && str.matches("^(-)?[1-9]\\d*$")) {
                num = Integer.valueOf(Integer.parseInt(str));
            }
            if (num == null) {
                return null;
            }
            // errmsg becomes both descriptions, and the number goes into both appCode and code.
            if (num.intValue() != 0) {
                String str2 = (String) ((HashMap) responseObject).get("errmsg");
                CgiErrorResult cgiErrorResult2 = new CgiErrorResult();
                cgiErrorResult2.errorType = QMCGIErrorType.QMCGIErrorTypeCGIError;
                cgiErrorResult2.description = str2;
                cgiErrorResult2.debugDescription = str2;
                cgiErrorResult2.appCode = num;
                cgiErrorResult2.code = num;
                // Code -2 signals an expired session. Flagging the response makes
                // ForwardingCompleteCallback withhold completion, and a later check of the same
                // response takes the timeout branch.
                if (num.intValue() == -2) {
                    cgiErrorResult2.sessionExpired = true;
                }
                if (cgiErrorResult2.sessionExpired) {
                    qMNetworkResponse.isSessionTimeout = true;
                }
                return cgiErrorResult2;
            }
            return null;
        }
    }

    /**
     * Builds the error for an empty or unparseable body: JSON error kind, the inherited default
     * code -1, a fixed description, and sessionExpired left false.
     */
    static CgiErrorResult jsonErrorResult() {
        CgiErrorResult cgiErrorResult = new CgiErrorResult();
        cgiErrorResult.errorType = QMCGIErrorType.QMCGIErrorTypeJsonError;
        cgiErrorResult.description = "\u93c1\u7248\u5d41\u93cd\u714e\u7d21\u95bf\u6b12\ue1e4";
        return cgiErrorResult;
    }

    /**
     * Resumes the QMNetworkManager2 queue only when LoginManager reports Logined; in every other
     * state the queue is left as it is. The check and the resume both run under the LoginManager
     * lock, like the other status checks here.
     */
    public static void refreshSession() {
        LoginManager instance = LoginManager.getInstance();
        synchronized (instance) {
            if (instance.getLoginStatus2() == QMLoginStatusType.QMLoginStatusTypeLogined) {
                QMNetworkManager2.getInstance().resumeQueue();
            }
        }
    }

    /**
     * Null-safe forward of an error to the callback's error slot; if the callback or its slot is
     * missing, the error is dropped.
     */
    public static void dispatchError(QMNetworkRequest qMNetworkRequest, NetworkError networkError, RequestCallback requestCallback) {
        if (requestCallback != null) {
            ErrorCallback errorCallback = requestCallback.getErrorCallback();
            if (errorCallback != null) {
                errorCallback.onError(qMNetworkRequest, networkError);
            }
        }
    }

    /**
     * Starts an auto-login whose own response and error are ignored. Both callers hold the
     * LoginManager lock and set the status to Logining before calling this.
     */
    private void registerLoginCallback() {
        RequestCallback requestCallback = new RequestCallback();
        requestCallback.setErrorCallback(new EmptyErrorCallback(this));
        requestCallback.setResponseCallback(new EmptyResponseCallback(this));
        LoginManager.getInstance().loginWithAutoLogin(requestCallback);
    }

    /**
     * Outermost layer: copies every slot of the given callback, then sends responses through
     * CgiResponseCallback and transport errors through ForwardErrorCallback, both of which deliver
     * to the given callback. Start, data, progress, map and complete events go straight to the
     * copied slots.
     */
    private RequestCallback wrapCallback(RequestCallback requestCallback) {
        RequestCallback requestCallback2 = new RequestCallback(requestCallback);
        requestCallback2.setResponseCallback(new CgiResponseCallback(this, requestCallback));
        requestCallback2.setErrorCallback(new ForwardErrorCallback(this, requestCallback));
        return requestCallback2;
    }

    /**
     * Builds a GET request from str as the URL and str2 as the parameter string; the POST variants
     * fill the same fields.
     */
    public final void get(String str, String str2, RequestCallback requestCallback) {
        QMNetworkRequest qMNetworkRequest = new QMNetworkRequest();
        qMNetworkRequest.setRequestUrlString(str);
        qMNetworkRequest.setHttpMethod(HttpMethod.QMHttpMethod_GET);
        qMNetworkRequest.setRequestParams(str2);
        qMNetworkRequest.setRequestCallback(requestCallback);
        send(qMNetworkRequest);
    }

    public final void post(String str, String str2, RequestCallback requestCallback) {
        QMNetworkRequest qMNetworkRequest = new QMNetworkRequest();
        qMNetworkRequest.setHttpMethod(HttpMethod.QMHttpMethod_POST);
        qMNetworkRequest.setRequestUrlString(str);
        qMNetworkRequest.setRequestCallback(requestCallback);
        qMNetworkRequest.setRequestParams(str2);
        send(qMNetworkRequest);
    }

    /**
     * Reuses a caller-built request when one is given, overwriting its URL, callback, method and
     * params; passing null builds a new request.
     */
    public final void post(String str, String str2, QMNetworkRequest qMNetworkRequest, RequestCallback requestCallback) {
        if (qMNetworkRequest == null) {
            qMNetworkRequest = new QMNetworkRequest();
        }
        qMNetworkRequest.setRequestUrlString(str);
        qMNetworkRequest.setRequestCallback(requestCallback);
        qMNetworkRequest.setHttpMethod(HttpMethod.QMHttpMethod_POST);
        qMNetworkRequest.setRequestParams(str2);
        send(qMNetworkRequest);
    }

    /**
     * Same as the request-reusing post, but with the multipart method.
     */
    public final void postMultipart(String str, String str2, QMNetworkRequest qMNetworkRequest, RequestCallback requestCallback) {
        if (qMNetworkRequest == null) {
            qMNetworkRequest = new QMNetworkRequest();
        }
        qMNetworkRequest.setRequestUrlString(str);
        qMNetworkRequest.setRequestCallback(requestCallback);
        qMNetworkRequest.setHttpMethod(HttpMethod.QMHttpMethod_MULTIPART);
        qMNetworkRequest.setRequestParams(str2);
        send(qMNetworkRequest);
    }

    /**
     * Downloads are marked as such and kept off the queue. As a result, send adds no login-retry
     * layer and checkCgiError skips parsing the body.
     */
    public final void download(String str, String str2, QMNetworkRequest qMNetworkRequest, RequestCallback requestCallback) {
        if (qMNetworkRequest == null) {
            qMNetworkRequest = new QMNetworkRequest();
        }
        qMNetworkRequest.setRequestUrlString(str);
        qMNetworkRequest.setHttpMethod(HttpMethod.QMHttpMethod_GET);
        qMNetworkRequest.setDownload(true);
        qMNetworkRequest.setAddToQueue(false);
        qMNetworkRequest.setRequestParams(str2);
        qMNetworkRequest.setRequestCallback(requestCallback);
        send(qMNetworkRequest);
    }

    /**
     * Puts a request back after its session expired. Under the LoginManager lock the queue is
     * suspended first. A Logined status is then moved to Logining and an auto-login begins, while
     * during a login already running only refreshSession is called.
     */
    public final void enqueueRequest(QMNetworkRequest qMNetworkRequest) {
        LoginManager instance = LoginManager.getInstance();
        synchronized (instance) {
            QMNetworkManager2 instance2 = QMNetworkManager2.getInstance();
            instance2.suspendQueue();
            if (instance.getLoginStatus2() == QMLoginStatusType.QMLoginStatusTypeLogined) {
                instance.setLoginStatus(QMLoginStatusType.QMLoginStatusTypeLogining);
                registerLoginCallback();
            } else if (instance.getLoginStatus2() == QMLoginStatusType.QMLoginStatusTypeLogining) {
                refreshSession();
            }
            // A queued request goes back with its priority raised by one, for example 0 to 1;
            // other requests join the suspended list. priorityInteger must be non-null, or the
            // unboxing throws.
            if (qMNetworkRequest.isAddToQueue()) {
                qMNetworkRequest.priorityInteger = Integer.valueOf(qMNetworkRequest.priorityInteger.intValue() + 1);
                instance2.enqueueRequest(qMNetworkRequest);
            } else {
                instance2.addSuspendedRequest(qMNetworkRequest);
            }
        }
    }

    /**
     * Null requests are ignored. With no network, the request gets its network-error completion at
     * once and nothing is sent.
     */
    public final void send(QMNetworkRequest qMNetworkRequest) {
        if (qMNetworkRequest != null) {
            if (!QMNetworkManager2.isNetworkAvailable()) {
                qMNetworkRequest.responseNetworkErrorWithComplete();
                return;
            }
            RequestCallback originalCallback = qMNetworkRequest.getRequestCallback();
            RequestCallback requestCallback;
            // Only queued requests get the login-retry layer; downloads and other unqueued
            // requests keep the caller's callback.
            if (qMNetworkRequest.isAddToQueue()) {
                requestCallback = new RequestCallback(originalCallback);
                requestCallback.setErrorCallback(new LoginRetryErrorCallback(this, originalCallback));
            } else {
                requestCallback = originalCallback;
            }
            // From the outside in, session-checked requests get the CGI check, then
            // CheckErrorCallback (requeue on expiry) together with ForwardingCompleteCallback,
            // then the login-retry layer if the request is queued, then the caller. Each layer is
            // built by copying the inner one, so events a layer does not override still reach the
            // caller.
            if (qMNetworkRequest.getSessionType() == QMSessionType.QMSessionType_CHECK) {
                RequestCallback requestCallback2 = new RequestCallback(requestCallback);
                requestCallback2.setErrorCallback(new CheckErrorCallback(this, requestCallback));
                requestCallback2.setCompleteCallback(new ForwardingCompleteCallback(this, requestCallback));
                qMNetworkRequest.setRequestCallback(wrapCallback(requestCallback2));
                LoginManager instance2 = LoginManager.getInstance();
                synchronized (instance2) {
                    // When logged in, the request is sent at once. Otherwise the queue is
                    // suspended before the request is handed over, and a new login starts only
                    // from Unlogin or LoginError; a login already in progress is left to finish.
                    if (instance2.getLoginStatus2() == QMLoginStatusType.QMLoginStatusTypeLogined) {
                        QMNetworkManager2.getInstance().sendRequest(qMNetworkRequest);
                    } else {
                        QMNetworkManager2.getInstance().suspendQueue();
                        QMNetworkManager2.getInstance().sendRequest(qMNetworkRequest);
                        if (instance2.getLoginStatus2() == QMLoginStatusType.QMLoginStatusTypeUnlogin || instance2.getLoginStatus2() == QMLoginStatusType.QMLoginStatusTypeLoginError) {
                            LoginManager.getInstance().setLoginStatus(QMLoginStatusType.QMLoginStatusTypeLogining);
                            registerLoginCallback();
                        }
                    }
                }
            } else {
                // Direct-URL requests skip the CGI-check layer, so their responses and errors
                // reach the callback unchanged.
                if (!qMNetworkRequest.getIsDirectUrlBoolean()) {
                    qMNetworkRequest.setRequestCallback(wrapCallback(requestCallback));
                }
                QMNetworkManager2.getInstance().sendRequest(qMNetworkRequest);
            }
        }
    }
}
