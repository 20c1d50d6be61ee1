/*
 * Drives the verify-code screen of LoginActivity. showVerifyCodeView saves the typed account and
 * password, swaps in the verify-code layout, binds its views, wires their listeners and starts an
 * image load; BackToLoginListener later restores the saved text. resetVerifyCode and the image
 * callbacks use the views bound there, so showVerifyCodeView must have run first or those fields
 * are still null. Image loading is asynchronous: loadVerifyImage only registers callbacks, and the
 * bitmap is set later on the UI thread.
 */
package com.tencent.qqmail.Activity.Login;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;

final class LoginViewController {
    Button backButton;
    Button cancelButton;
    Button clearButton;
    Button forgetButton;
    /**
     * Copies of the login inputs kept across the layout swap; they are empty strings until the
     * first showVerifyCodeView, so a restore never passes null.
     */
    String savedAccount;
    String savedPassword;
    EditText verifyCodeEdit;
    ImageView verifyImageView;
    final LoginActivity activity;

    LoginViewController(LoginActivity loginActivity) {
        this.activity = loginActivity;
        this.savedAccount = "";
        this.savedPassword = "";
    }

    // Loads a new verify image and clears the entered code
    static void resetVerifyCode(LoginViewController controller) {
        controller.loadVerifyImage();
        controller.verifyCodeEdit.setText("");
    }

    // Remembers the login inputs and switches to the verify-code layout
    static void showVerifyCodeView(LoginViewController controller) {
        // Read before setContentView, while accountInput and passwordInput still hold the user's
        // text.
        controller.savedAccount = controller.activity.accountInput.getText().toString();
        controller.savedPassword = controller.activity.passwordInput.getText().toString();
        controller.activity.setContentView(2130903096);
        controller.backButton = (Button) controller.activity.findViewById(2131296462);
        controller.cancelButton = (Button) controller.activity.findViewById(2131296464);
        controller.clearButton = (Button) controller.activity.findViewById(2131296470);
        controller.forgetButton = (Button) controller.activity.findViewById(2131296466);
        controller.verifyCodeEdit = (EditText) controller.activity.findViewById(2131296469);
        controller.verifyImageView = (ImageView) controller.activity.findViewById(2131296467);
        // Requested after verifyImageView is bound, because the image callback writes to that
        // field.
        controller.loadVerifyImage();
        controller.backButton.setOnClickListener(new BackToLoginListener(controller));
        controller.clearButton.setVisibility(4);
        controller.verifyCodeEdit.addTextChangedListener(new FragmentAccountTextWatcher(controller));
        LoginEnterKeyListener enterKeyListener = new LoginEnterKeyListener(controller);
        controller.verifyCodeEdit.setOnKeyListener(enterKeyListener);
        controller.clearButton.setOnClickListener(new FragmentClearAccountListener(controller));
        controller.forgetButton.setOnClickListener(new LoginButtonClickListener(controller));
        controller.cancelButton.setOnClickListener(new LoginSubmitClickListener(controller));
        // The keyboard goes to the code field as soon as the screen appears.
        controller.activity.showSoftInput(controller.verifyCodeEdit);
    }

    /**
     * Builds a holder with an error callback and an image callback and passes it to the current
     * user's status object; the result arrives only through those callbacks.
     */
    final void loadVerifyImage() {
        LoginCallbackHolder loginCallbackHolder = new LoginCallbackHolder();
        loginCallbackHolder.setDialogCallback(new VerifyImageErrorCallback(this));
        loginCallbackHolder.setImageCallback(new VerifyImageCallback(this));
        LoginManager.getInstance().getUser().getStatus().getVerifyImageWithCallback(loginCallbackHolder);
    }
}
