/*
 * Drives login over the network. Each login variant fills a shared form template, aborts any
 * request in flight, and posts on one reused request object with callbacks that wrap the caller's.
 * A password login creates the user and saves its body, password and alias, and the verify-code
 * and second-password logins reuse that state. Server errors become LoginErrorInfo and may store
 * verify data or an spcache cookie on the user for the next step. The singleton also tracks the
 * user's login status and clears the user on logout.
 */
package com.tencent.qqmail.Utilities.QMNetwork.login;

import android.os.Build;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Utilities.EncryptionAlgorithm.CipherUtil;
import com.tencent.qqmail.Utilities.QMNetwork.CgiErrorResult;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkManager;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.QMSessionType;
import com.tencent.qqmail.Utilities.QMNetwork.RequestCallback;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMLoginDomainType;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMLoginStatusType;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUserAlias;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMVerify;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.cookie.SessionCookie;
import com.tencent.qqmail.Utilities.html.StringUtil;
import com.tencent.qqmail.Utilities.json.JsonUtil;
import com.tencent.qqmail.Utilities.log.LogLevel;
import com.tencent.qqmail.Utilities.log.Logger;

import java.util.HashMap;
import java.util.List;

public final class LoginManager {
    /**
     * This fills $os$. Because it ends with &channelid=11, substituting it also adds a channelid
     * parameter, giving os=android:<sdk>:<maker>:<model>&channelid=11.
     */
    private static final String osInfo = "android" + ":" + Build.VERSION.SDK_INT + ":"
            + Build.MANUFACTURER + ":" + Build.MODEL + "&channelid=11";
    private static LoginManager instance = null;
    private static boolean loginFlag = false;
    private QMNetworkRequest request = null;
    /**
     * Starts as the user from QMUser.userWithLogined() when the singleton is built;
     * loginWithPassword and setUser replace it, and logout sets it to null.
     */
    QMUser user = QMUser.userWithLogined();

    private LoginManager() {
    }

    public static void setLoginFlag(boolean f) {
        loginFlag = f;
    }

    // Maps the server's errtype to a login error; null when the response carries no error.
    static NetworkError checkLoginError(LoginManager manager, QMNetworkResponse response) {
        // Uses the already parsed response object when present and otherwise parses the raw
        // response string as JSON; either way errtype is read as a string.
        HashMap map = (HashMap) response.getResponseObject();
        HashMap result;
        if (map == null) {
            result = (HashMap) JsonUtil.parse(response.getResponseString());
        } else {
            result = map;
        }
        String errType = (String) result.get("errtype");
        // An absent or empty errtype returns null, as does errtype 0; a non-numeric value makes
        // parseInt throw NumberFormatException.
        if (errType != null && !errType.equals("")) {
            int code = Integer.parseInt((String) result.get("errtype"));
            String errMsg = (String) result.get("errmsg");
            LoginErrorInfo errInfo = new LoginErrorInfo();
            errInfo.description = errMsg;
            switch (code) {
                case -1001:
                    errInfo.setErrorType(LoginErrorType.QMLoginErrorTestError);
                    break;
                case 0:
                    return null;
                case 1:
                    errInfo.setErrorType(LoginErrorType.QMLoginErrorTypePasswordError);
                    break;
                case 4:
                    errInfo.setErrorType(LoginErrorType.QMLoginErrorTypeNeedSecondPassword);
                    // For errtype 4 the spcache from the set-cookie headers is kept on the user,
                    // because loginWithSecondPassword sends it back as the spcache parameter.
                    manager.user.getStatus().setSpcache(new SessionCookie((List) response.getHeaders().get("set-cookie")).getSpcache());
                    break;
                case 6:
                    errInfo.setErrorType(LoginErrorType.QMLoginErrorTypeSecondPasswordError);
                    break;
                case 7:
                    errInfo.setErrorType(LoginErrorType.QMLoginErrorTypeNeedPassword);
                    break;
                case 8:
                    errInfo.setErrorType(LoginErrorType.QMLoginErrorTypeAccountSuspend);
                    break;
                case 100:
                    errInfo.setErrorType(LoginErrorType.QMLoginErrorTypeAccountReopen);
                    break;
                // Unlisted codes such as 3 or 10 become the unknown type here, although
                // fromNetworkError maps them to specific types.
                default:
                    errInfo.setErrorType(LoginErrorType.QMLoginErrorTypeUnknow);
                    break;
            }
            return errInfo;
        }
        return null;
    }

    private RequestCallback createCallback(RequestCallback cb, boolean fixcb) {
        // Each login post gets a fresh RequestCallback whose start, error and success listeners
        // hold this manager and the caller's callback; fixcb goes only to the error listener.
        RequestCallback callback = new RequestCallback();
        callback.setStartCallback(new LoginStartListener(this, cb));
        callback.setErrorCallback(new LoginErrorListener(this, fixcb, cb));
        callback.setResponseCallback(new LoginSuccessListener(this, cb));
        return callback;
    }

    private static String domainToString(QMLoginDomainType e) {
        switch (e) {
            case QMLoginDomainTypeFoxmail:
                return "fox";
            case QMLoginDomainTypeUnknow:
                return "other";
            case QMLoginDomainTypeVip:
                return "vip";
            default:
                break;
        }
        return "@qq.com";
    }

    private void abortRequest() {
        // All logins share one request object, so any login still in flight is aborted before a
        // new post, and the object's canceled flag is then set back to false.
        getRequest().abort();
        getRequest().setCanceled(false);
    }

    // Turns CGI errors with known codes into login errors; other errors pass through.
    static NetworkError toLoginError(NetworkError error) {
        // Only CGI errors with codes -1001, -103 or -100 are converted. For -103 and -100,
        // fromNetworkError parses the description's query string and may also store verify data on
        // the user.
        if (error instanceof CgiErrorResult) {
            LoginErrorInfo errInfo;
            switch (error.code) {
                case -1001:
                    errInfo = new LoginErrorInfo();
                    errInfo.setErrorType(LoginErrorType.QMLoginErrorTestError);
                    break;
                case -103:
                    errInfo = LoginErrorInfo.fromNetworkError(error);
                    break;
                case -100:
                    errInfo = LoginErrorInfo.fromNetworkError(error);
                    break;
                default:
                    return error;
            }
            return errInfo;
        }
        return error;
    }

    public static LoginManager getInstance() {
        LoginManager loginManager;
        // Creation happens lazily under the class lock, so concurrent first calls still get a
        // single instance.
        synchronized (LoginManager.class) {
            if (instance == null) {
                instance = new LoginManager();
            }
            loginManager = instance;
        }
        return loginManager;
    }

    private QMNetworkRequest getRequest() {
        // Built once on first use, with no session check and marked not to be added to the queue;
        // every login method posts through this same object.
        if (this.request == null) {
            this.request = new QMNetworkRequest();
            this.request.setSessionType(QMSessionType.QMSessionType_NOCHECK);
            this.request.setAddToQueue(false);
        }
        return this.request;
    }

    public static boolean getLoginFlag() {
        return loginFlag;
    }

    public final void setUser(QMUser u) {
        this.user = u;
    }

    public final void logout() {
        // The logout event is posted before the mail controller and the user log out. Afterwards
        // the user is null, so hasUser returns false, and the verify-code and second-password
        // logins, which dereference the user, need a new password login first.
        EventBus.post("logout", null);
        if (this.user != null) {
            MailController.getInstance();
            MailController.logout();
            this.user.logout();
        }
        this.user = null;
    }

    public final void loginWithPassword(String account, String password, RequestCallback cb) {
        QMLoginDomainType domain = QMLoginDomainType.QMLoginDomainTypeDefault;
        String name = account;
        String subfix = "";
        String[] dest = account.split("@");
        if (dest.length > 1) {
            name = dest[0];
            subfix = dest[1];
            if (subfix == null || subfix.equals("") || subfix.toLowerCase().equals("qq.com")) {
                domain = QMLoginDomainType.QMLoginDomainTypeDefault;
            } else if (subfix.toLowerCase().equals("foxmail.com")) {
                domain = QMLoginDomainType.QMLoginDomainTypeFoxmail;
            } else if (subfix.toLowerCase().equals("vip.qq.com")) {
                domain = QMLoginDomainType.QMLoginDomainTypeVip;
            } else {
                domain = QMLoginDomainType.QMLoginDomainTypeUnknow;
            }
        }
        if (domain != QMLoginDomainType.QMLoginDomainTypeUnknow || subfix.length() != 0) {
            abortRequest();
            // The os value is substituted first. An unrecognized domain sends the whole account as
            // uin, while known domains send only the part before @.
            String body = StringUtil.replaceVariable("uin=$uin$&pwd=$password$&aliastype=$domain$&t=login_json&dnsstamp=$dnsstamp$&os=$os$", "os", osInfo);
            if (domain == QMLoginDomainType.QMLoginDomainTypeUnknow) {
                body = StringUtil.replaceVariable(body, "uin", account);
            } else {
                body = StringUtil.replaceVariable(body, "uin", name);
            }
            // The body carries the password as encoded by CipherUtil, while the user status below
            // keeps the password as given.
            body = StringUtil.replaceVariable(StringUtil.replaceVariable(body, "password", CipherUtil.encodePassword(password)), "domain", domainToString(domain));
            body = StringUtil.replaceVariable(body, "dnsstamp", "2012010901");
            // Every password login replaces the current user. The finished body is saved as
            // loginBody so loginWithVerifyCode can resend it with verification fields.
            this.user = new QMUser();
            this.user.setUin(name);
            this.user.setLoginUin(name);
            this.user.status.password = password;
            this.user.status.loginBody = body;
            // An unknown domain keeps the raw suffix in the alias, and the second-password and
            // auto logins later append it as the domain parameter.
            if (domain == QMLoginDomainType.QMLoginDomainTypeUnknow) {
                this.user.setAlias(new QMUserAlias().initWithNameAndSubfix(name, subfix));
            } else {
                this.user.setAlias(new QMUserAlias().initWithNameAndDomain(name, domain));
            }
            // Only the body length is logged, not the body itself.
            Logger.log(LogLevel.LogTypeDebug, "mira DBG:" + "login body" + ":bodylength=" + body.length());
            QMNetworkManager.getInstance().post("login", body, getRequest(), createCallback(cb, false));
        } else if (cb != null && cb.getErrorCallback() != null) {
            cb.getErrorCallback().onError(null, new LoginNoDomainError());
        }
    }

    public final void loginWithVerifyCode(String verifyCode, RequestCallback cb) {
        abortRequest();
        // Requires an earlier password login that saved loginBody and a verify response that
        // stored a QMVerify on this user. The verification fields are appended to that saved body,
        // as in body&verifycode=abcd&vid=...
        String body = new String(this.user.getStatus().getLoginBody());
        String bodyVerify = new String("verifycode=$verifycode$&vid=$vid$&vuin=$vuin$&vurl=$vurl$&authtype=$authtype$");
        QMVerify v = this.user.getStatus().getVerify();
        bodyVerify = StringUtil.replaceVariable(StringUtil.replaceVariable(StringUtil.replaceVariable(StringUtil.replaceVariable(StringUtil.replaceVariable(bodyVerify, "verifycode", verifyCode), "vid", v.getVid()), "vuin", v.getVuin()), "vurl", v.getVurl()), "authtype", v.getAuthtype());
        body = body + "&" + bodyVerify;
        QMNetworkManager.getInstance().post("login", body, getRequest(), createCallback(cb, false));
    }

    public final void loginWithSecondPassword(String secondPassword, RequestCallback cb) {
        abortRequest();
        this.user.status.secondPassword = secondPassword;
        // Rebuilds the login body with the encoded second password in the pwd field, using the
        // alias name as uin when set and otherwise the uin.
        String body = new String("uin=$uin$&pwd=$password$&aliastype=$domain$&t=login_json&dnsstamp=$dnsstamp$&os=$os$");
        body = StringUtil.replaceVariable(body, "os", osInfo);
        if (this.user.getAlias().getName() != null) {
            body = StringUtil.replaceVariable(body, "uin", this.user.getAlias().getName());
        } else {
            body = StringUtil.replaceVariable(body, "uin", this.user.getUin());
        }
        body = StringUtil.replaceVariable(StringUtil.replaceVariable(StringUtil.replaceVariable(body, "password", CipherUtil.encodePassword(secondPassword)), "domain", domainToString(this.user.getAlias().getDomain())), "dnsstamp", "2012010901");
        if (this.user.getAlias().getDomain() == QMLoginDomainType.QMLoginDomainTypeUnknow) {
            body = body + "&domain=" + this.user.getAlias().getSubfix();
        }
        // Sends back the spcache that checkLoginError stored from the cookies of the errtype 4
        // response.
        String spcache = "spcache=$spcache$";
        spcache = StringUtil.replaceVariable(spcache, "spcache", this.user.getStatus().getSpcache());
        body = body + "&" + spcache;
        QMNetworkManager.getInstance().post("login", body, getRequest(), createCallback(cb, false));
    }

    public final void loginWithAutoLogin(RequestCallback cb) {
        // Does nothing, and never calls cb, unless there is a user with a non-empty autoLogin key.
        if (this.user != null && this.user.autoLogin != null && this.user.autoLogin.length() != 0) {
            abortRequest();
            String body = new String("uin=$uin$&pwd=$password$&aliastype=$domain$&t=login_json&dnsstamp=$dnsstamp$&os=$os$");
            body = StringUtil.replaceVariable(body, "os", osInfo);
            // When the login uin differs from the user's uin, the request becomes a related login
            // with login_uin, and the stored second password is added as secpwd.
            if (this.user.getLoginUin() != null && !this.user.getUin().equals(this.user.getLoginUin())) {
                body = (body + "&login_uin=" + this.user.getLoginUin()) + "&vt=relate";
                if (this.user.getStatus().secondPassword != null) {
                    body = body + "&secpwd=" + this.user.getStatus().secondPassword;
                }
            }
            if (this.user.getAlias().getName() != null) {
                body = StringUtil.replaceVariable(body, "uin", this.user.getAlias().getName());
            } else {
                body = StringUtil.replaceVariable(body, "uin", this.user.getUin());
            }
            // The pwd field is left empty, and the autoLogin key and folder password appended
            // below carry the credentials instead.
            body = StringUtil.replaceVariable(StringUtil.replaceVariable(body, "password", ""), "domain", domainToString(this.user.getAlias().getDomain()));
            if (this.user.getAlias().getDomain() == QMLoginDomainType.QMLoginDomainTypeUnknow) {
                body = body + "&domain=" + this.user.getAlias().getSubfix();
            }
            body = StringUtil.replaceVariable(body, "dnsstamp", "2012010901");
            String bodyAutoLogin = new String("vt=app&autologinpwd=$key$&fpwd=$folderPassword$");
            String fpwd = this.user.folderPassword();
            body = (body + "&") + StringUtil.replaceVariable(StringUtil.replaceVariable(bodyAutoLogin, "key", this.user.autoLogin), "folderPassword", fpwd);
            // Unlike the other login posts, this one passes true as fixcb to the error listener.
            QMNetworkManager.getInstance().post("login", body, getRequest(), createCallback(cb, true));
        }
    }

    public final void setLoginStatus(QMLoginStatusType queueConnecting) {
        // Does nothing when there is no user or status, and the lock is this manager, shared with
        // getLoginStatus2.
        if (this.user != null && this.user.getStatus() != null) {
            synchronized (this) {
                this.user.getStatus().setLoginStatus(queueConnecting);
            }
        }
    }

    public final QMLoginStatusType getLoginStatus2() {
        QMLoginStatusType st = QMLoginStatusType.QMLoginStatusTypeUnlogin;
        // Reports unlogin when the user, status or status value is missing. LoginReady becomes
        // Logined, and is saved, once the network queue is running; until then it is reported as
        // Logining without changing the stored status.
        if (this.user != null && this.user.getStatus() != null && this.user.getStatus().getLoginStatus() != null) {
            synchronized (this) {
                st = this.user.getStatus().getLoginStatus();
                if (st == QMLoginStatusType.QMLoginStatusTypeLoginReady) {
                    QMNetworkManager.getInstance();
                    if (QMNetworkManager.isQueueRunning()) {
                        st = QMLoginStatusType.QMLoginStatusTypeLogined;
                        this.user.getStatus().setLoginStatus(st);
                    } else {
                        st = QMLoginStatusType.QMLoginStatusTypeLogining;
                    }
                }
            }
        }
        return st;
    }

    public final QMUser getUser() {
        return this.user;
    }

    public final boolean hasUser() {
        return this.user != null;
    }
}
