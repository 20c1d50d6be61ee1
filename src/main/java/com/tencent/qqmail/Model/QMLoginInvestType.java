/*
 * Login-invest states with an unset first constant; RegisterInfo stores one.
 */
package com.tencent.qqmail.Model;

public enum QMLoginInvestType {
    QMLoginInvestTypeUnset,
    QMLoginInvestTypeLogin,
    QMLoginInvestTypeActive,
    QMLoginInvestTypeLogout
}
