/*
 * Empties the activity's password input when the attached view is clicked; the account input is
 * left unchanged.
 */
package com.tencent.qqmail.Activity.Login;

import android.view.View;

final class ClearAccountListener implements View.OnClickListener {
    final LoginActivity activity;

    ClearAccountListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.passwordInput.setText("");
    }
}
