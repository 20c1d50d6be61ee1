/*
 * Leaves the verify-code screen: it sets the login layout again, calls initViews, then refills
 * both login inputs from the controller.
 */
package com.tencent.qqmail.Activity.Login;

import android.view.View;

final class BackToLoginListener implements View.OnClickListener {
    final LoginViewController controller;

    BackToLoginListener(LoginViewController loginViewController) {
        this.controller = loginViewController;
    }

    @Override
    public final void onClick(View view) {
        // Order matters: the inputs filled below are read from the activity only after
        // setContentView and initViews have run.
        this.controller.activity.setContentView(2130903093);
        this.controller.activity.initViews();
        // Each input gets back the text that showVerifyCodeView saved from it.
        this.controller.activity.accountInput.setText(this.controller.savedAccount);
        this.controller.activity.passwordInput.setText(this.controller.savedPassword);
    }
}
