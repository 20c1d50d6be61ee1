package com.tencent.qqmail.Activity.Login;

import android.view.View;

final class ShowLoginViewListener implements View.OnClickListener {
    final LoginActivity activity;

    ShowLoginViewListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only forwards to LoginActivity.submitLogin, which starts the login; the clicked view is ignored.
        LoginActivity.submitLogin(this.activity);
    }
}
