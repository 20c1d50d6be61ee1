/*
 * Click listener that empties the controller's verifyCodeEdit field by setting its text to the
 * empty string.
 */
package com.tencent.qqmail.Activity.Login;

import android.view.View;

final class FragmentClearAccountListener implements View.OnClickListener {
    final LoginViewController fragment;

    FragmentClearAccountListener(LoginViewController controller) {
        fragment = controller;
    }

    @Override
    public final void onClick(View v) {
        fragment.verifyCodeEdit.setText("");
    }
}
