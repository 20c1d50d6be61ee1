/*
 * Follows one settings flow from the folder list. Back on the signature editor stores the new
 * signature, which the settings row and a new compose then show. Clearing a folder's notification
 * switch and pressing back leaves the server with a push folder list of only "8". Logout leads to
 * the login form, and the app's launch intent also ends on the login form.
 */
package com.tencent.qqmail.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tencent.qqmail.AppLogin;
import com.tencent.qqmail.R;
import com.tencent.qqmail.StandIn;
import com.tencent.qqmail.Activity.Compose.ComposeActivity;
import com.tencent.qqmail.Activity.Login.LoginActivity;
import com.tencent.qqmail.Utilities.UITableView.UITableView;

/**
 * The settings screens, as one flow from the folder list: signature, new-mail
 * notification of a folder, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	/**
	 * A back key press, passed to the screens' onKeyDown as a device would deliver it.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	@Test
	public void signaturePushSettingAndLogout() {
		Context app = RuntimeEnvironment.getApplication();
		Activity folders = AppLogin.current(AppLogin.login("10001@qq.com", "qqmail123"));
		// The button clicked here starts SettingActivity, as the cast of the next started intent
		// shows.
		folders.findViewById(R.id.main_search_button).performClick();
		SettingActivity setting = (SettingActivity) StandIn.launch(StandIn.nextStarted());

		// signature: row 1 opens the editor; back saves it, the row shows it, a new compose holds it
		setting.accountTable.getItemContainer().getChildAt(1).performClick();
		Intent signIntent = StandIn.nextStarted();
		SettingSignActivity sign = (SettingSignActivity) StandIn.launch(signIntent);
		sign.signEdit.setText("-- 小明 手机签名");
		sign.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(sign.isFinishing());
		// Robolectric does not deliver activity results by itself, so the editor's result code and
		// intent are handed back to the settings screen by hand.
		shadowOf(setting).receiveResult(signIntent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
		assertEquals("-- 小明 手机签名", SettingActivity.getSignatureText(setting));
		// The compose screen opened from the folder list must end its content with the saved
		// signature.
		folders.findViewById(R.id.first_btn).performClick();
		Intent composeIntent = StandIn.nextStarted();
		assertEquals(ComposeActivity.class.getName(), composeIntent.getComponent().getClassName());
		Activity compose = StandIn.launch(composeIntent);
		String content = ((EditText) compose.findViewById(R.id.qmcompose_contentview)).getText().toString();
		assertTrue(content, content.endsWith("-- 小明 手机签名"));

		// new-mail notification: the inbox row's switch off, back sends app_push_setting
		assertTrue(StandIn.server().pushFolders("10001").contains("1"));
		setting.accountTable.getItemContainer().getChildAt(2).performClick();
		SettingToastActivity toast = (SettingToastActivity) StandIn.launch(StandIn.nextStarted());
		assertFalse(toast.isFinishing());
		ViewGroup rows = ((UITableView) toast.findViewById(R.id.qqmail_setting_toast_folders)).getItemContainer();
		// The first row is clicked once, which clears its check box.
		rows.getChildAt(0).performClick();
		assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.uitableview_item_check)).isChecked());
		toast.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		// The setting is sent in the background, so this polls for up to 50 rounds of 200 ms until
		// "1" leaves the server's list.
		for (int i = 0; i < 50 && StandIn.server().pushFolders("10001").contains("1"); i++) {
			StandIn.settle(200);
		}
		assertEquals(java.util.List.of("8"), StandIn.server().pushFolders("10001"));

		// log out: back to the login form, and the next start shows it again
		setting.findViewById(R.id.logout).performClick();
		// Logout starts LoginActivity directly.
		Intent next = StandIn.nextStarted();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// Follows further starts for 500 ms to show that the login form does not move on by
		// itself.
		assertTrue(StandIn.follow(StandIn.launch(next), 500) instanceof LoginActivity);
		// The launcher's intent, followed for 2000 ms, must also come to rest on the login form,
		// so the logout lasts past a fresh start.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertTrue(StandIn.follow(StandIn.launch(launch), 2000) instanceof LoginActivity);
	}
}
