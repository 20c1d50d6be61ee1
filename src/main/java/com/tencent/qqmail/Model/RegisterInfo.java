/*
 * Holder of two flags plus register and login-invest types; the enum fields stay null until
 * assigned.
 */
package com.tencent.qqmail.Model;

public final class RegisterInfo extends ModelBase {
    public boolean receiveFlag;
    public QMRegisterType registerType;
    public QMLoginInvestType loginInvestType;
    public boolean registerFlag;
}
