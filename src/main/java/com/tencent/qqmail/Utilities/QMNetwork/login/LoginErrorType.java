/*
 * Lists the kinds of login failure that the login error parsers assign from server error codes;
 * the unknown kind is the default.
 */
package com.tencent.qqmail.Utilities.QMNetwork.login;

public enum LoginErrorType {
    QMLoginErrorTestError,
    QMLoginErrorTypeUnknow,
    QMLoginErrorTypePasswordError,
    QMLoginErrorTypeSecondPasswordError,
    QMLoginErrorTypeVerifyCodeError,
    QMLoginErrorTypeNeedPassword,
    QMLoginErrorTypeNeedSecondPassword,
    QMLoginErrorTypeNeedVerifyCode,
    QMLoginErrorTypeAccountNotExist,
    QMLoginErrorTypeAccountSuspend,
    QMLoginErrorTypeAccountDomainError,
    QMLoginErrorTypeAccountReopen
}
