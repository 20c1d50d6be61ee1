/*
 * Turns each login result into a reaction on LoginActivity; the result arrives as a message whose
 * what is a LoginErrorType ordinal. Every message first hides the progress dialog. Most error
 * types then open a one-button dialog with a fixed text. Its click listener only dismisses it, its
 * dismiss listener brings the keyboard back to an input, and the cancel and retry buttons are made
 * invisible. Verify-code results go to LoginViewController. Second-password results open an input
 * dialog whose listeners resend the login. Any other type goes to confirmDialogHandler.
 */
package com.tencent.qqmail.Activity.Login;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qqmail.Utilities.QMNetwork.login.LoginErrorType;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;

final class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        String text;
        ThemedDialog dialog;
        super.handleMessage(message);
        // Hidden for every type, including the verify-code and default branches, so no loading
        // indicator stays up after a result arrives.
        this.activity.progressDialog.hide();
        // message.what must be a valid ordinal: what 0 selects the first declared constant, and a
        // value past the last one throws ArrayIndexOutOfBoundsException.
        switch (LoginErrorType.values()[message.what]) {
            case QMLoginErrorTypeAccountReopen:
                // Each plain error case builds a dialog from the same layout id, passes null and a
                // click listener, sets the text view's text, then shows it.
                dialog = this.activity.createDialog(2130903094, null, new AccountReopenClickListener(this));
                ((TextView) dialog.findViewById(2131296459)).setText("请先在电脑上开通邮箱");
                dialog.show();
                // Attached after show(); it fires on any dismissal, including the click listener's
                // dismiss() call, and moves the keyboard to the account input.
                dialog.setOnDismissListener(new AccountReopenDismissListener(this));
                // 4 is View.INVISIBLE, so the cancel and retry buttons keep their space in the
                // layout but are hidden.
                this.activity.cancelButton.setVisibility(4);
                this.activity.retryButton.setVisibility(4);
                return;
            case QMLoginErrorTypeAccountNotExist:
                // The empty-input text is chosen only when both trimmed inputs are empty. For
                // example, account "  " with an empty password gives the first text, and any
                // non-blank account gives the second.
                if (this.activity.passwordInput.getText().toString().trim().length() == 0 && this.activity.accountInput.getText().toString().trim().length() == 0) {
                    text = "请输入用户名密码";
                } else {
                    text = "输入帐号不存在";
                }
                dialog = this.activity.createDialog(2130903094, null, new AccountNotExistClickListener(this));
                ((TextView) dialog.findViewById(2131296459)).setText(text);
                dialog.show();
                dialog.setOnDismissListener(new AccountNotExistDismissListener(this));
                this.activity.cancelButton.setVisibility(4);
                this.activity.retryButton.setVisibility(4);
                return;
            case QMLoginErrorTypeAccountSuspend:
                dialog = this.activity.createDialog(2130903094, null, new AccountSuspendClickListener(this));
                ((TextView) dialog.findViewById(2131296459)).setText("帐号暂时无法登录");
                dialog.show();
                dialog.setOnDismissListener(new AccountSuspendDismissListener(this));
                this.activity.cancelButton.setVisibility(4);
                this.activity.retryButton.setVisibility(4);
                return;
            case QMLoginErrorTypeAccountDomainError:
                dialog = this.activity.createDialog(2130903094, null, new AccountDomainClickListener(this));
                ((TextView) dialog.findViewById(2131296459)).setText("帐号域名不正确");
                dialog.show();
                dialog.setOnDismissListener(new AccountDomainDismissListener(this));
                this.activity.cancelButton.setVisibility(4);
                this.activity.retryButton.setVisibility(4);
                return;
            case QMLoginErrorTypePasswordError:
                // Only the password is checked here, after trimming, so a whitespace-only password
                // counts as empty.
                if (this.activity.passwordInput.getText().toString().trim().length() == 0) {
                    text = "请输入用户名密码";
                } else {
                    text = "密码错误";
                }
                // Unlike the other plain error cases, an empty string rather than null is passed
                // as the second argument.
                dialog = this.activity.createDialog(2130903094, "", new PasswordErrorClickListener(this));
                ((TextView) dialog.findViewById(2131296459)).setText(text);
                dialog.show();
                // Cleared only after the text was chosen from it, so the check above still saw
                // what the user typed.
                this.activity.passwordInput.setText("");
                // This dismiss listener focuses the password input, where the user retypes the
                // password.
                dialog.setOnDismissListener(new PasswordErrorDismissListener(this));
                this.activity.cancelButton.setVisibility(4);
                this.activity.retryButton.setVisibility(4);
                return;
            case QMLoginErrorTypeNeedVerifyCode:
                // Saves both inputs and switches to the verify-code layout through the controller;
                // no dialog opens and no buttons change.
                LoginViewController.showVerifyCodeView(LoginActivity.getLoginViewController(this.activity));
                return;
            case QMLoginErrorTypeVerifyCodeError:
                // Stays on the verify-code screen and fetches a fresh image, so the user has to
                // type a new code.
                LoginViewController.resetVerifyCode(LoginActivity.getLoginViewController(this.activity));
                return;
            case QMLoginErrorTestError:
                dialog = this.activity.createDialog(2130903094, null, new NotInTestRangeClickListener(this));
                ((TextView) dialog.findViewById(2131296459)).setText("您的帐号不在内测范围");
                dialog.show();
                // The dismiss listener here returns the keyboard to the account input.
                dialog.setOnDismissListener(new PasswordFocusDismissListener(this));
                this.activity.cancelButton.setVisibility(4);
                this.activity.retryButton.setVisibility(4);
                return;
            case QMLoginErrorTypeNeedPassword:
                dialog = this.activity.createDialog(2130903094, null, new NeedPasswordClickListener(this));
                ((TextView) dialog.findViewById(2131296459)).setText("请先输入QQ密码");
                dialog.show();
                // Dismissal focuses the password input, the field this error type asks the user to
                // fill.
                dialog.setOnDismissListener(new NeedPasswordDismissListener(this));
                this.activity.cancelButton.setVisibility(4);
                this.activity.retryButton.setVisibility(4);
                return;
            case QMLoginErrorTypeSecondPasswordError: {
                // Uses a second layout that contains an EditText; both listeners read the typed
                // second password back from it.
                dialog = this.activity.createDialog(2130903095, "独立密码错误，请重新输入", new SecondPasswordErrorOkListener(this));
                EditText editText = (EditText) dialog.findViewById(2131296460);
                // Enter in the field resends the login the same way as the dialog button, so the
                // two listeners must stay in step.
                editText.setOnKeyListener(new SecondPasswordErrorEnterKeyListener(this, dialog));
                dialog.show();
                ((TextView) dialog.findViewById(2131296342)).setTextColor(this.activity.getResources().getColor(2131165200));
                this.activity.showSoftInput(editText);
                return;
            }
            case QMLoginErrorTypeNeedSecondPassword:
                // ignoreResponses lets only the first need-second-password result open a dialog.
                // Repeats return silently until a dialog listener sets the flag back to false and
                // resends.
                if (!this.activity.ignoreResponses) {
                    this.activity.ignoreResponses = true;
                    dialog = this.activity.createDialog(2130903095, "独立密码", new NeedSecondPasswordOkListener(this));
                    EditText editText = (EditText) dialog.findViewById(2131296460);
                    editText.setOnKeyListener(new NeedSecondPasswordEnterKeyListener(this, dialog));
                    dialog.show();
                    this.activity.showSoftInput(editText);
                    this.activity.cancelButton.setVisibility(4);
                    this.activity.retryButton.setVisibility(4);
                    return;
                }
                return;
            default:
                // Any type without its own case posts an empty message with what 0 to
                // confirmDialogHandler and leaves the buttons untouched.
                this.activity.confirmDialogHandler.sendEmptyMessage(0);
                return;
        }
    }
}
