/*
 * Error callback that loadVerifyImage registers on the holder; it only stores its controller.
 */
package com.tencent.qqmail.Activity.Login;

final class VerifyImageErrorCallback implements LoginCallback {
    final LoginViewController controller;

    VerifyImageErrorCallback(LoginViewController loginViewController) {
        this.controller = loginViewController;
    }
}
