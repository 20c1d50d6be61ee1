/*
 * Lookup table from a LoginErrorType ordinal to a case number from 1 to 11. The array is sized
 * from values(), so every ordinal is a valid index. Any constant not assigned below reads as 0.
 */
package com.tencent.qqmail.Activity.Login;

import com.tencent.qqmail.Utilities.QMNetwork.login.LoginErrorType;

final class LoginErrorSwitchMap {
    // Maps each login error type's ordinal to its switch case index
    static final int[] $SwitchMap$com$tencent$qqmail$Utilities$QMNetwork$login$LoginErrorType = new int[LoginErrorType.values().length];

    static {
        // Each assignment has its own try. If a named constant is missing from LoginErrorType at
        // run time, only its entry is skipped with NoSuchFieldError and the others still fill in.
        // For example, if QMLoginErrorTypePasswordError has ordinal 3, slot 3 holds 2.
        try {
            $SwitchMap$com$tencent$qqmail$Utilities$QMNetwork$login$LoginErrorType[LoginErrorType.QMLoginErrorTestError.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$qqmail$Utilities$QMNetwork$login$LoginErrorType[LoginErrorType.QMLoginErrorTypePasswordError.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$qqmail$Utilities$QMNetwork$login$LoginErrorType[LoginErrorType.QMLoginErrorTypeVerifyCodeError.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$qqmail$Utilities$QMNetwork$login$LoginErrorType[LoginErrorType.QMLoginErrorTypeSecondPasswordError.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$qqmail$Utilities$QMNetwork$login$LoginErrorType[LoginErrorType.QMLoginErrorTypeNeedPassword.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$qqmail$Utilities$QMNetwork$login$LoginErrorType[LoginErrorType.QMLoginErrorTypeNeedVerifyCode.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$qqmail$Utilities$QMNetwork$login$LoginErrorType[LoginErrorType.QMLoginErrorTypeNeedSecondPassword.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$qqmail$Utilities$QMNetwork$login$LoginErrorType[LoginErrorType.QMLoginErrorTypeAccountNotExist.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$qqmail$Utilities$QMNetwork$login$LoginErrorType[LoginErrorType.QMLoginErrorTypeAccountSuspend.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$qqmail$Utilities$QMNetwork$login$LoginErrorType[LoginErrorType.QMLoginErrorTypeAccountDomainError.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$qqmail$Utilities$QMNetwork$login$LoginErrorType[LoginErrorType.QMLoginErrorTypeAccountReopen.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
    }
}
