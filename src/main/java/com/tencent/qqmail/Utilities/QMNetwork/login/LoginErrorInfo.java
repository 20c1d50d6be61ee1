/*
 * Wraps a login failure as a CGI error carrying a LoginErrorType, defaulting to the unknown type
 * with a generic failure description. fromNetworkError reads the query string inside a network
 * error's description and picks the type from its errtype value. When the server asks for
 * verification, it builds a QMVerify, stores it on the logged-in user's status and keeps it on the
 * result.
 */
package com.tencent.qqmail.Utilities.QMNetwork.login;

import com.tencent.qqmail.Utilities.QMNetwork.CgiErrorResult;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMVerify;
import com.tencent.qqmail.Utilities.html.StringUtil;

import java.util.HashMap;

public class LoginErrorInfo extends CgiErrorResult {
    private LoginErrorType errorType;
    private QMVerify verify;

    public LoginErrorInfo() {
        this.description = "登录失败";
        this.errorType = LoginErrorType.QMLoginErrorTypeUnknow;
    }

    public final void setErrorType(LoginErrorType inErrorType) {
        this.errorType = inErrorType;
    }

    public final LoginErrorType getErrorType() {
        return this.errorType;
    }

    public static LoginErrorInfo fromNetworkError(NetworkError error) {
        int errType;
        LoginErrorInfo errInfo = new LoginErrorInfo();
        String query = error.description;
        // Only the part from the first '?' on is parsed, so a description holding a full URL
        // yields just its query; without a '?' the whole text is parsed.
        int temp = query.indexOf("?");
        if (temp != -1) {
            query = query.substring(temp);
        }
        HashMap<String, String> querystrDic = StringUtil.parseQueryString(query);
        // This is a plain substring test, so verify anywhere in the text, even inside another key,
        // enters this branch; otherwise the result keeps the unknown type.
        if (query.contains("verify")) {
            String verify_ = querystrDic.get("verify");
            String ftp = querystrDic.get("errtype");
            if (ftp == null || ftp.equals("")) {
                errType = -1;
            } else {
                errType = Integer.parseInt(ftp);
            }
            // A missing errtype becomes -1 and, like any unlisted code, leaves the type unknown;
            // for example errtype=3 gives NeedVerifyCode.
            switch (errType) {
                case 2:
                case 5:
                    errInfo.errorType = LoginErrorType.QMLoginErrorTypeVerifyCodeError;
                    break;
                case 3:
                    errInfo.errorType = LoginErrorType.QMLoginErrorTypeNeedVerifyCode;
                    break;
                case 8:
                    errInfo.errorType = LoginErrorType.QMLoginErrorTypeAccountSuspend;
                    break;
                case 10:
                    errInfo.errorType = LoginErrorType.QMLoginErrorTypeAccountNotExist;
                    break;
            }
            if (verify_ != null && verify_.equals("true")) {
                QMVerify qmverify = new QMVerify();
                qmverify.parseWithDictionary(querystrDic);
                // The verify data also goes on the current user, where loginWithVerifyCode reads
                // vid, vuin, vurl and authtype from it.
                QMUser user = LoginManager.getInstance().getUser();
                if (user != null) {
                    user.getStatus().setVerify(qmverify);
                }
                errInfo.verify = qmverify;
            }
        }
        return errInfo;
    }
}
