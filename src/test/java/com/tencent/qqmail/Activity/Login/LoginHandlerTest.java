/*
 * Covers two extra login steps. After three rejected passwords, the next correct one leads to a
 * verify-code screen, and an account with a second password gets a dialog asking for it. Both
 * tests reuse the waiting helpers of LoginActivityTest and end at the folder list. The server from
 * StandIn.server gives the expected code for the current vid, so the test can enter a wrong code
 * first and then the right one.
 */
package com.tencent.qqmail.Activity.Login;

import static com.tencent.qqmail.Activity.Login.LoginActivityTest.awaitDialog;
import static com.tencent.qqmail.Activity.Login.LoginActivityTest.awaitFolderList;
import static com.tencent.qqmail.Activity.Login.LoginActivityTest.folders;
import static com.tencent.qqmail.AppLogin.typeAndLogin;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.tencent.qqmail.StandIn;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;

import standin.mail.MailServer;

/** The verify-code screen and the second-password prompt lead on to the folder list. */
@RunWith(RobolectricTestRunner.class)
public class LoginHandlerTest {
	static LoginActivity open() {
		StandIn.server();
		// LoginActivity is launched directly rather than through the launcher intent, and
		// StandIn.server is called first so a server exists before any login request.
		return (LoginActivity) StandIn.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
	}

	static String vid() {
		return LoginManager.getInstance().getUser().getStatus().getVerify().getVid();
	}

	/** Waits up to 10 s for the verify-code screen to show a new picture with an empty code field. */
	static Drawable awaitVerifyScreen(LoginActivity login, Drawable oldPicture) {
		for (int i = 0; i < 100; i++) {
			StandIn.settle(100);
			EditText code = login.findViewById(2131296469);
			ImageView picture = login.findViewById(2131296467);
			// A fresh picture is one whose drawable is a different object, not merely non-null.
			// Passing the previous drawable makes the wait skip the screen still showing from the
			// last round, and the empty code field shows that the screen was rebuilt.
			if (code != null && code.getText().length() == 0 && picture.getDrawable() != null && picture.getDrawable() != oldPicture) {
				return picture.getDrawable();
			}
		}
		throw new AssertionError("no verify-code screen");
	}

	@Test
	public void threeWrongPasswordsAskForVerifyCode() {
		MailServer server = StandIn.server();
		LoginActivity login = open();
		// These three dismissed failures are what make the fourth, correct password ask for a code
		// instead of logging in.
		for (int i = 0; i < 3; i++) {
			typeAndLogin(login, "10001@qq.com", "wrong" + i);
			awaitDialog("密码错误").dismiss();
		}
		typeAndLogin(login, "10001@qq.com", "qqmail123");
		Drawable picture = awaitVerifyScreen(login, null);

		((EditText) login.findViewById(2131296469)).setText("0000".equals(server.verifyCode(vid())) ? "1111" : "0000");
		login.findViewById(2131296464).performClick();
		// A wrong code must bring a new picture and start no activity.
		awaitVerifyScreen(login, picture);
		assertNull(StandIn.nextStarted());

		((EditText) login.findViewById(2131296469)).setText(server.verifyCode(vid()));
		login.findViewById(2131296464).performClick();
		assertEquals("10", folders(awaitFolderList(login)).get("收件箱"));
		assertEquals("10001", LoginManager.getInstance().getUser().getUin());
	}

	/** Types into the second-password dialog with the given title and taps its OK button. */
	static void answerSecondPassword(String title, String password) {
		Dialog dialog = null;
		// Unlike awaitDialog, this matches by title and scans the whole list each round, so if
		// several dialogs match, the last one in the list wins.
		for (int i = 0; i < 100 && dialog == null; i++) {
			StandIn.settle(100);
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				TextView view = d.findViewById(2131296342);
				if (d.isShowing() && view != null && title.equals(view.getText().toString())) {
					dialog = d;
				}
			}
		}
		assertNotNull("no dialog " + title, dialog);
		((EditText) dialog.findViewById(2131296460)).setText(password);
		// The OK button is found by its text anywhere in the dialog's view tree.
		button(dialog.getWindow().getDecorView(), "确定").performClick();
	}

	public static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		// Searches depth first in child order and returns the first match, or null if there is
		// none.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void secondPasswordPromptLogsIn() {
		LoginActivity login = open();
		typeAndLogin(login, "bob@foxmail.com", "bob2026");
		answerSecondPassword("独立密码", "wrong");
		// The second prompt has a different title from the first, so matching it confirms that the
		// wrong password was refused before the right one is sent.
		answerSecondPassword("独立密码错误，请重新输入", "safe2026");
		assertTrue(folders(awaitFolderList(login)).containsKey("项目"));
		assertEquals("20002", LoginManager.getInstance().getUser().getUin());
	}
}
