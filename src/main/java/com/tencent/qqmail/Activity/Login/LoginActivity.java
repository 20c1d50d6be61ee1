/*
 * Drives a password login screen. onCreate checks the launching intent, sets the layout and wires
 * listeners in initViews. submitLogin reads the trimmed account and password, disables the login
 * button, shows a loading tip and gives LoginManager a callback from createLoginCallback. Failures
 * come back through LoginCallback2, which posts to one of the five Handler fields built in the
 * constructor; the response side goes to LoginResponseCallback. onLoginSucceeded prepares mail
 * data for the logged-in user's uin, opens ComposeActivity or SearchActivityGroup, and finishes
 * this screen.
 */
package com.tencent.qqmail.Activity.Login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qqmail.Activity.Compose.ComposeActivity;
import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.FolderList.SearchActivityGroup;
import com.tencent.qqmail.Model.QMLoginInvestType;
import com.tencent.qqmail.Model.RegisterInfo;
import com.tencent.qqmail.Model.QMRegisterType;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.Utilities.InterAppCommand;
import com.tencent.qqmail.Utilities.ActionTracker;
import com.tencent.qqmail.Utilities.QMNetwork.RequestCallback;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.ui.TipsController;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;
import com.tencent.qqmail.Utilities.ui.DialogBuilder;

import java.util.HashMap;
import java.util.Timer;

public class LoginActivity extends BaseActivity {
  private static String className = "com.tencent.qqmail.WelcomeActivity";
  EditText accountInput;
  Handler confirmDialogHandler;
  Handler errorHandler;
  Handler successHandler;
  /**
   * Set in onDestroy; LoginCallback2 checks it first and does no UI work or error recording once
   * it is true.
   */
  boolean destroyed = false;
  LoginViewController dialogHelper;
  /**
   * When true, LoginCallback2 still re-enables the button, dismisses the tip and records the
   * error, but posts nothing to any handler.
   */
  boolean ignoreResponses;
  Handler netErrorHandler;
  TipsController progressDialog;
  EditText passwordInput;
  Button retryButton;
  Button cancelButton;
  Button loginButton;
  Handler timeoutHandler;

  public LoginActivity() {
    super();
    this.ignoreResponses = false;
    // LoginCallback2 chooses the handler by error type: timeoutHandler gets an error-type ordinal
    // as the message what, errorHandler gets a CGI appCode, and the rest get 0.
    this.timeoutHandler = new LoginHandler(this);
    this.confirmDialogHandler = new ConfirmDialogHandler(this);
    this.netErrorHandler = new AccountErrorHandler(this);
    this.errorHandler = new InvalidAccountHandler(this);
    this.successHandler = new UnsupportedMailHandler(this);
  }

  /**
   * Returns a new RequestCallback on each call, so each request has its own response and error
   * callbacks, both bound to this activity.
   */
  final RequestCallback createLoginCallback(int arg3) {
    RequestCallback v0 = new RequestCallback();
    v0.setResponseCallback(new LoginResponseCallback(this));
    // The int is recorded with every error from this request; the login in submitLogin passes 1.
    v0.setErrorCallback(new LoginCallback2(this, arg3));
    return v0;
  }

  // Starts a login with the entered account and password
  static void submitLogin(LoginActivity arg5) {
    // 4 is View.INVISIBLE, so both buttons keep their layout space while hidden.
    arg5.cancelButton.setVisibility(4);
    arg5.retryButton.setVisibility(4);
    // Both values are trimmed, so surrounding spaces never reach LoginManager; this method itself
    // does not check for empty values.
    String v0 = arg5.accountInput.getText().toString().trim();
    String v1 = arg5.passwordInput.getText().toString().trim();
    // The reporter's start time is reset before the request, so its figures cover this attempt;
    // onStop later sends the collected stats.
    LoginErrorReporter.getInstance().resetStartTime();
    LoginErrorReporter.getInstance().setLoginAccount(v0);
    // Disabled so a second tap cannot start another request; on error, LoginCallback2 posts
    // EnableLoginButtonRunnable to the UI thread.
    arg5.loginButton.setEnabled(false);
    LoginManager.getInstance().loginWithPassword(v0, v1, arg5.createLoginCallback(1));
    arg5.hideKeyBoard();
    // The tip stays up until LoginCallback2 calls dismissAsync after an error.
    arg5.progressDialog.showLoading("\u6B63\u5728\u767B\u5F55...");
  }

  @Override
  public void finish() {
    super.finish();
    // The platform applies overridePendingTransition only right after finish or startActivity, so
    // it must follow super.finish().
    this.overridePendingTransition(2130968597, 2130968609);
  }

  /**
   * Called from onCreate and onNewIntent. If a user is already logged in and InterAppCommand marks
   * the intent as coming from another app, it skips the login form, opens ComposeActivity with
   * fromController set to otherapp, and finishes.
   */
  private void handleIntent(Intent arg4) {
    InterAppCommand v4 = InterAppCommand.getInstance();
    v4.parseIntent(arg4);
    if(LoginManager.getInstance().hasUser() && v4.isFromOtherApp()) {
      Intent v1 = new Intent(this, ComposeActivity.class);
      v1.putExtra("fromController", "otherapp");
      this.startActivity(v1);
      this.finishWithNoCheck();
    }
  }

  /**
   * Must run after setContentView, because every findViewById here reads the inflated layout and
   * would return null before it.
   */
  final void initViews() {
    this.progressDialog = new TipsController(this);
    this.accountInput = findViewById(2131296454);
    this.passwordInput = findViewById(2131296456);
    this.retryButton = findViewById(2131296455);
    this.cancelButton = findViewById(2131296457);
    this.loginButton = findViewById(2131296458);
    View.OnKeyListener v0 = new LoginEnterKeyFocusListener(this);
    this.passwordInput.setOnKeyListener(v0);
    this.passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
    this.accountInput.setOnFocusChangeListener(new AccountFocusListener(this));
    this.accountInput.addTextChangedListener(new AccountTextWatcher(this));
    this.passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
    this.retryButton.setOnClickListener(new ClearAccountClickListener(this));
    this.cancelButton.setOnClickListener(new ClearAccountListener(this));
    this.loginButton.setOnClickListener(new ShowLoginViewListener(this));
    // 5 is EditorInfo.IME_ACTION_NEXT, so the keyboard action key on the account field moves focus
    // on instead of submitting.
    this.accountInput.setImeOptions(5);
    // The account field gets focus and the keyboard after the delay in showSoftInput.
    this.showSoftInput(this.accountInput);
    TextView v0_1 = findViewById(2131296662);
    v0_1.setText(String.format(this.getString(2131427399), new Object[]{this.getString(2131427328)}));
  }

  // Creates the login view controller on first use
  static LoginViewController getLoginViewController(LoginActivity arg1) {
    if(arg1.dialogHelper == null) {
      arg1.dialogHelper = new LoginViewController(arg1);
    }

    return arg1.dialogHelper;
  }

  // Prepares the account data after a successful login and opens the next screen
  static void onLoginSucceeded(LoginActivity arg5) {
    QMUser v0 = LoginManager.getInstance().getUser();
    // MediaController is set up with the application context and the uin of the user LoginManager
    // holds, before MailManager runs initData and then loadData.
    MailController.init(arg5.getApplicationContext(), v0.getUin());
    MailController.getInstance();
    MailController.getMailCache();
    MailManager.getInstance().initData();
    MailController.getInstance();
    MailController.getMailCache();
    MailManager.getInstance().loadData();
    RegisterInfo v1 = new RegisterInfo();
    v1.registerType = QMRegisterType.QMRegisterTypeRegister;
    v1.loginInvestType = QMLoginInvestType.QMLoginInvestTypeLogin;
    new HashMap<>().put("opt", v1);
    // commit writes the user_info preference synchronously, so appStatus is stored before the next
    // screen starts.
    arg5.getSharedPreferences("user_info", 0).edit().putString("appStatus", "OnBackground").commit();
    QMApplicationContext.investType = true;
    // Route order: a compose already in progress wins, then a launch from another app; both open
    // ComposeActivity. Otherwise the folder list opens with autologin set to false.
    boolean v2 = ComposeActivity.isComposing();
    if(v2) {
      arg5.startActivity(new Intent(arg5, ComposeActivity.class));
    }
    else if(InterAppCommand.getInstance().isFromOtherApp()) {
      arg5.startActivity(new Intent(arg5, ComposeActivity.class));
    }
    else if(!v2) {
      ActionTracker.setActive(true);
      Intent v3 = new Intent(arg5, SearchActivityGroup.class);
      v3.putExtra("autologin", false);
      // These flags are set before startActivity, so the folder list sees them when it starts.
      QMApplicationContext.isFolderListLoading = true;
      LoginManager.setLoginFlag(true);
      arg5.startActivity(v3);
    }

    // Runs after every branch, so the login screen never stays behind the next screen.
    arg5.finishWithNoCheck();
  }

  /**
   * Schedules ShowKeyboardTask 300 ms later on a new Timer's background thread instead of asking
   * for the keyboard at once.
   */
  final void showSoftInput(EditText arg2) {
    new Timer().schedule(new ShowKeyboardTask(this, arg2), 300);
  }

  /**
   * Only two layout ids are handled: one gets just a positive button, and the other also gets a
   * negative button and a dismiss listener. Any other id returns null. A null or empty title
   * leaves the dialog without a title.
   */
  public final ThemedDialog createDialog(int arg3, String arg4, DialogInterface.OnClickListener arg5) {
    DialogBuilder v0 = new DialogBuilder(this);
    if(arg4 != null && arg4.length() > 0) {
      v0.setTitle(arg4);
    }

    ThemedDialog v3 = null;
    if(arg3 == 2130903094) {
      v3 = v0.setPositiveButton("\u786E\u5B9A", arg5).create(arg3);
    }
    else if(arg3 == 2130903095) {
      v3 = v0.setPositiveButton("\u786E\u5B9A", arg5).setNegativeButton("\u53D6\u6D88", new LoginDismissClickListener(this)).create(arg3);
      v3.setOnDismissListener(new LoginDismissListener(this));
    }

    return v3;
  }

  @Override
  protected void onCreate(Bundle arg2) {
    super.onCreate(arg2);
    QMApplicationContext.isTip = true;
    // The intent is checked before the layout is set. When handleIntent redirects, onCreate still
    // goes on to build the views.
    this.handleIntent(this.getIntent());
    this.setContentView(2130903093);
    this.initViews();
  }

  @Override
  protected void onDestroy() {
    // Set before super.onDestroy, so callbacks that arrive during teardown already see it.
    this.destroyed = true;
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int arg2, KeyEvent arg3) {
    // Key code 4 is KEYCODE_BACK. The password is cleared first. A launch from another app then
    // recycles InterAppCommand and finishes; an ordinary launch sends the task to the background
    // and keeps the login screen alive.
    if(arg2 == 4) {
      this.passwordInput.setText("");
      if(InterAppCommand.getInstance().isFromOtherApp()) {
        InterAppCommand.getInstance().recycle();
        this.finish();
      }
      else {
        this.moveTaskToBack(true);
      }

      return true;
    }

    return super.onKeyDown(arg2, arg3);
  }

  @Override
  protected void onNewIntent(Intent arg1) {
    super.onNewIntent(arg1);
    this.handleIntent(arg1);
  }

  @Override
  protected void onStart() {
    super.onStart();
    this.overridePendingTransition(2130968597, 2130968607);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Sends the error stats that submitLogin and LoginCallback2 fed into the reporter.
    LoginErrorReporter.getInstance().sendErrorStats();
  }
}
