/*
 * Process-wide singleton that queues login failures and later uploads them in one batch. Each
 * failure is appended by addError together with the current start value and account, then
 * classified into an error type and code. sendErrorStats turns every queued entry into one
 * URL-encoded delayurl parameter, empties the queue and posts the batch to the investigate
 * endpoint.
 */
package com.tencent.qqmail.Activity.Login;

import android.os.Build;

import com.tencent.qqmail.Utilities.QMNetwork.CancelledError;
import com.tencent.qqmail.Utilities.QMNetwork.CgiErrorResult;
import com.tencent.qqmail.Utilities.QMNetwork.MailHostConfig;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkManager;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMSessionType;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginErrorInfo;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginNoDomainError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

final class LoginErrorReporter {
    private static LoginErrorReporter instance = null;

    private final static String INVESTIGATE_URL = "http://" + MailHostConfig.HOST + "/cgi-bin/getinvestigate";
    private int currentStartTime = 1;
    private String loginAccount = "";
    /**
     * These five lists are parallel: index i in each describes the same error. Only addError and
     * sendErrorStats modify them, so they always stay the same length.
     */
    private final ArrayList startTimes = new ArrayList();
    private final ArrayList accounts = new ArrayList();
    private final ArrayList sessionTypes = new ArrayList();
    private final ArrayList errorTypes = new ArrayList();
    private final ArrayList errorCodes = new ArrayList();

    public static LoginErrorReporter getInstance() {
        synchronized (LoginErrorReporter.class) {
            if (instance == null) {
                instance = new LoginErrorReporter();
            }
            return instance;
        }
    }

    /**
     * The checks run most specific first. Any error reaching here is a NetworkError, so checking
     * NetworkError first would swallow every other case. A null error matches no instanceof and
     * gets type 9 with code -1.
     */
    public final void addError(int sessionType, NetworkError error) {
        startTimes.add(currentStartTime);
        accounts.add(loginAccount);
        sessionTypes.add(sessionType);
        if (error instanceof CancelledError) {
            errorTypes.add(1);
            // Type 1 codes are 0 when the cancel flag is set, otherwise -1.
            errorCodes.add(((CancelledError) error).cancelled ? 0 : -1);
        } else if (error instanceof LoginNoDomainError) {
            errorTypes.add(3);
            errorCodes.add(((LoginNoDomainError) error).getErrorType().ordinal());
        } else if (error instanceof LoginErrorInfo) {
            errorTypes.add(2);
            errorCodes.add(((LoginErrorInfo) error).getErrorType().ordinal());
        } else if (error instanceof CgiErrorResult) {
            errorTypes.add(4);
            errorCodes.add(((CgiErrorResult) error).appCode);
        } else if (error instanceof NetworkError) {
            errorTypes.add(5);
            errorCodes.add(((NetworkError) error).code);
        } else {
            errorTypes.add(9);
            errorCodes.add(-1);
        }
    }

    public final void resetStartTime() {
        currentStartTime = 1;
    }

    public final void sendErrorStats() {
        // With nothing queued, no request is built or sent.
        if (startTimes.size() == 0) return;
        QMNetworkRequest request = new QMNetworkRequest();
        request.setIsDirectUrlBoolean(true);
        request.setSessionType(QMSessionType.QMSessionType_NOCHECK);

        // Each queued error becomes one URL-encoded delayurl parameter
        StringBuilder data = new StringBuilder(128);
        // Example: one entry with ld 1, account a@b, ls 3, let 4 and le -5 is encoded whole. '='
        // becomes %3D, '&' becomes %26 and '@' becomes %40. That gives
        // delayurl=stat%3Dandroidloginerror%26ld%3D1%26la%3Da%40b and so on.
        for (int i=0; i<startTimes.size(); ++i) {
            if (i != 0) data.append("&");
            data.append("delayurl").append("=");

            StringBuilder url = new StringBuilder(64);
            url.append("stat=androidloginerror");
            url.append("&ld=").append((Integer) startTimes.get(i));
            url.append("&la=").append((String) accounts.get(i));
            url.append("&ls=").append((Integer) sessionTypes.get(i));
            url.append("&let=").append((Integer) errorTypes.get(i));
            url.append("&le=").append((Integer) errorCodes.get(i));
            url.append("&sdk=").append(Build.VERSION.SDK);
            url.append("&pct=").append(Build.PRODUCT);
            try {
                data.append(URLEncoder.encode(url.toString(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }

        // The queue is emptied before posting, so errors added afterwards start a new batch.
        startTimes.clear();
        accounts.clear();
        sessionTypes.clear();
        errorTypes.clear();
        errorCodes.clear();

        QMNetworkManager.getInstance().post(INVESTIGATE_URL + "?stat=androidloginerror",
                data.toString(), request, null);
    }

    public final void setLoginAccount(String account) {
        loginAccount = account;
    }

    private LoginErrorReporter() {
    }
}
