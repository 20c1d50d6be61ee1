/*
 * Register states, unset first; RegisterInfo keeps one as registerType.
 */
package com.tencent.qqmail.Model;

public enum QMRegisterType {
    QMRegisterTypeUnset,
    QMRegisterTypeRegister,
    QMRegisterTypeUnregister,
    QMReceiveNewMail
}
