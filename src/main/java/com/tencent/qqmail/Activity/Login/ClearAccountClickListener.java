/*
 * Click listener that empties the activity's account input by setting its text to the empty
 * string.
 */
package com.tencent.qqmail.Activity.Login;

import android.view.View;

final class ClearAccountClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ClearAccountClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.accountInput.setText("");
    }
}
