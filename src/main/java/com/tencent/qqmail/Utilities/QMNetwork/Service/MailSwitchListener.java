package com.tencent.qqmail.Utilities.QMNetwork.Service;

import android.content.DialogInterface;

import com.tencent.qqmail.Utilities.QMNetwork.RequestCallback;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMLoginStatusType;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMRelateUser;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;

/**
 * "确定" of the switch dialog: the related account the pushed mail belongs to becomes the current
 * one (uin and alias), is saved, and is logged in with the stored auto-login key as a related
 * account (uin differs from loginUin). Requests wait for that login.
 */
final class MailSwitchListener implements DialogInterface.OnClickListener {
    final PushManager manager;

    MailSwitchListener(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LoginManager loginManager = LoginManager.getInstance();
        QMUser user = loginManager.getUser();
        String uin = manager.switchUin;
        if (user != null && uin != null) {
            QMRelateUser relateUser = user.userInRelatesByUin(uin);
            if (relateUser != null) {
                user.setUin(uin);
                user.setAlias(relateUser.getAlias());
                user.save();
                loginManager.setLoginStatus(QMLoginStatusType.QMLoginStatusTypeLogining);
                loginManager.loginWithAutoLogin(new RequestCallback());
            }
        }
        dialog.dismiss();
    }
}
