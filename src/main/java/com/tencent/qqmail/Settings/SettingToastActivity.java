/*
 * Settings screen for new-mail notifications inside the app, built from three UITableViews: the
 * push, sound and vibrate switches, the folders that get pushed, and a night-mode switch. onCreate
 * loads the Setting from the MailController mail cache and UserPreferences and builds the rows
 * from both. onActivityResult takes the Setting sent back in the result Intent and writes a folder
 * count into one detail row. Pressing back, whether on the top bar or the hardware key, calls
 * save(). save() stores the setting locally and posts every folder's push flag and the night flag
 * to the server as one form string. setPushSetting and containsString are static helpers that edit
 * and test the push folder id list.
 */
package com.tencent.qqmail.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;
import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Model.QMDomain.Setting;
import com.tencent.qqmail.Model.UIDomain.FolderItemList;
import com.tencent.qqmail.Model.UIDomain.FolderItemUI;
import com.tencent.qqmail.R;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkManager;
import com.tencent.qqmail.Utilities.QMNetwork.RequestCallback;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.UITableView.UITableView;

import java.util.ArrayList;

/**
 * app内收邮件设置页面的Activity
 */
public class SettingToastActivity extends BaseActivity {
	/**
	 * Supplies the starting push, sound and vibrate states; setPushItemsChecked writes sound and
	 * vibrate back to it.
	 */
	UserPreferences pushItemHelper;
	/**
	 * Set by findAndCacheFolder only when a "user" or "pop" group exists; otherwise they stay
	 * null.
	 */
	FolderItemUI userFolder, popFolder;
	private FolderItemList folderList;
	/**
	 * Holds the push folder id list and the night-mode flag. It is loaded in onCreate, replaced in
	 * onActivityResult and persisted by save().
	 */
	Setting setting;
	/**
	 * Taken from the mail cache in onCreate; when it is null, save() looks the cache up again
	 * through MailController.
	 */
	private MailManager settingManager;

	private UITableView pushTableView;
	UITableView folderTableView;
	private UITableView nightTableView;
	private Handler handler = new ToastHandler(this);

	/**
	 * Relies on the row order from onCreate: child 0 is the push switch, and children 1 and 2 are
	 * sound and vibrate. Those two rows are shown and checked, or hidden and unchecked, and the
	 * stored sound and vibrate flags follow b, so turning push off also stores both as off.
	 */
	final void setPushItemsChecked(boolean b) {
		for (int i = 1; i < 3; ++i) {
			View item = pushTableView.getItemContainer().getChildAt(i);
			CheckBox cb = (CheckBox) item.findViewById(R.id.uitableview_item_check);
			item.setVisibility(b ? View.VISIBLE : View.GONE);
			cb.setChecked(b);
		}
		View view = pushTableView.getItemContainer().getChildAt(0);
		if (b) {
			view.setBackgroundResource(R.drawable.common_div_bottom_sel);
		} else {
			view.setBackgroundResource(R.drawable.common_div_bottom_nor);
		}
		// Padding is reapplied after the background change because setting a background resource
		// can replace a view's padding.
		int[] padding = pushTableView.getItemPadding();
		view.setPadding(padding[0], padding[1], padding[2], padding[3]);
		pushItemHelper.setSound(b);
		pushItemHelper.setVibrate(b);
	}

	/**
	 * 将目录加入或移出推送目录列表，出错时提示
	 * @param activity
	 * @param folderId
	 * @param push
	 */
	static void setPushSetting(SettingToastActivity activity, String folderId, boolean push) {
		// Adding an id that is already present does nothing, and so does removing an id that is
		// absent. Any exception, such as a null list, is caught and only shown as a short toast.
		try {
			if (push) {
				String[] pushFolderList = activity.setting.getPushFolderList();
				if (containsString(folderId, pushFolderList)) {
					return;
				}
				// 新目录放在列表首位
				String[] newList = new String[pushFolderList.length + 1];
				newList[0] = folderId;
				for (int i = 1; i < newList.length; i++) {
					newList[i] = pushFolderList[i - 1];
				}
				activity.setting.setPushFolderList(newList);
			} else {
				if (!containsString(folderId, activity.setting.getPushFolderList())) {
					return;
				}
				ArrayList<String> list = new ArrayList<String>();
				String[] pushFolderList = activity.setting.getPushFolderList();
				// Every entry equal to folderId is dropped, not just the first one.
				for (int i = 0; i < pushFolderList.length; i++) {
					if (!pushFolderList[i].equals(folderId)) {
						list.add(pushFolderList[i]);
					}
				}
				String[] newList = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					newList[i] = list.get(i);
				}
				activity.setting.setPushFolderList(newList);
			}
		} catch (Exception e) {
			Toast.makeText(activity, 2131427466, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 判断数组中是否包含该字符串，出错时返回false.
	 * @param fid
	 * @param flist
	 * @return boolean
	 */
	static boolean containsString(String fid, String[] flist) {
		// Linear scan with String.equals. An empty array gives false; a null array, or a null fid
		// with a non-empty array, throws inside the try and also gives false.
		try {
			for (int i = 0; i < flist.length; i++) {
				if (fid.equals(flist[i])) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 计算某分组中已勾选推送的邮箱数目
	 * @param group
	 * @return int
	 */
	private int countPushedMails(String group) {
		// Goes through every group whose folderName matches. Each of its folders adds one for each
		// matching entry in the push list. Example: group "user" with folders 101 and 102 and push
		// list {"1","101"} gives 1.
		int count = 0;
		for (int i = 0; i < folderList.getFolderCount(); i++) {
			FolderItemUI folder = folderList.getFolderItem(i);
			if (folder.folderName.equals(group)) {
				for (int j = 0; j < folder.folderList.size(); j++) {
					IndexStatus folderStatus = (IndexStatus) folder.folderList
							.get(j);
					for (int k = 0; k < setting.getPushFolderList().length; k++) {
						if (folderStatus.getInformation().getFolderId()
								.equals(setting.getPushFolderList()[k])) {
							// 计算用户勾选的推送邮箱的数目
							count += 1;
						}
					}
				}
			}
		}
		return count;
	}

	/**
	 * 查找并缓存相应类型的邮箱对象
	 * @param group
	 * @return boolean
	 */
	private boolean findAndCacheFolder(String group) {
		// Stops at the first group with a matching name. Only "user" and "pop" are cached; any
		// other name only reports whether the group is present.
		for (int i = 0; i < folderList.getFolderCount(); i++) {
			FolderItemUI folder = folderList.getFolderItem(i);
			if (folder.folderName.equals(group)) {
				if (group.equals("user")) {
					userFolder = folder;
				} else if (group.equals("pop")) {
					popFolder = folder;
				}
				return true;
			}
		}
		// 未找到该分组，返回false
		return false;
	}

	/**
	 * 最后保存推送设置
	 */
	private void save() {
		// The local save runs first. If it fails, an error toast is shown but the server request
		// below is still sent.
		if (settingManager != null) {
			if (!settingManager.saveSetting(setting)) {
				AttachmentUtils.showToast(SettingToastActivity.this,
						R.string.qqmail_setting_got_error, "");
			}
		} else {
			MailController controller = MailController.getInstance();
			if (!controller.getMailCache().saveSetting(setting)) {
				AttachmentUtils.showToast(SettingToastActivity.this,
						R.string.qqmail_setting_got_error, "");
			}
		}

		// Builds repeated flist=id|flag parameters, where flag 1 means the id is in the push list.
		// Tag groups are skipped, the system group adds only ids "1" and "8", and every other
		// group adds one entry per folder. Example: push list {"1"}, a system group and a user
		// group holding folder 101, with night mode off, gives
		// "&flist=1|1&flist=8|0&flist=101|0&night=off".
		String urlString = "";
		for (int i = 0; i < folderList.getFolderCount(); i++) {
			FolderItemUI folder = folderList.getFolderItem(i);
			if (folder.folderName.equals("tag")) {
				continue;
			} else if (folder.folderName.equals("system")) {
				// 收件箱
				if (containsString("1", setting.getPushFolderList())) {
					urlString += "&flist=1|1";
				} else {
					urlString += "&flist=1|0";
				}
				// 垃圾邮件
				if (containsString("8", setting.getPushFolderList())) {
					urlString += "&flist=8|1";
				} else {
					urlString += "&flist=8|0";
				}
			} else {
				for (int j = 0; j < folder.folderList.size(); j++) {
					IndexStatus folderStatus = (IndexStatus) folder.folderList
							.get(j);
					if (containsString(
							folderStatus.getInformation().getFolderId(),
							setting.getPushFolderList())) {
						urlString += "&flist="
								+ folderStatus.getInformation().getFolderId()
								+ "|1";
					} else {
						urlString += "&flist="
								+ folderStatus.getInformation().getFolderId()
								+ "|0";
					}

				}
			}
		}
		if (setting.isPushNightModel()) {
			urlString += "&night=on";
		} else {
			urlString += "&night=off";
		}
		// 向服务器发送请求
		final RequestCallback callback = new RequestCallback();
		callback.setResponseCallback(new NetworkCallbackNoop(this));
		callback.setErrorCallback(new NetworkErrorCallbackNoop(this));
		QMNetworkManager.getInstance().post("app_push_setting", urlString,
				callback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is the position of the detail row among the detail rows. The rows run inbox,
		// then spam (left out for bizmail accounts), then user and pop. So the child index is
		// requestCode + 2 normally and requestCode + 1 for bizmail; requestCode 0 addresses the
		// user row.
		TextView c;
		// 企业邮箱的推送目录中没有垃圾邮件这一栏.
		if(LoginManager.getInstance().getUser().isBizmailType())
			c = (TextView) folderTableView.getItemContainer().getChildAt(
					requestCode + 1).findViewById(2131296638);
		else
			c = (TextView) folderTableView.getItemContainer().getChildAt(
					requestCode + 2).findViewById(2131296638);

		// 最终选中推送的邮件目录数目
		int int1 = data.getIntExtra("count", 1);
		// 接收Setting对象
		Setting loca = (Setting) data.getSerializableExtra("setting");
		// When no Setting comes back, the current one is kept, so this path never sets setting to
		// null.
		if (loca == null)
			loca = setting;
		setting = loca;
		
		// 在UI上显示选中推送的目录数目
		if (int1 == 0)
			c.setText(getString(R.string.qqmail_toast_none));
		else
			c.setText(int1 + "");
		
		c.setVisibility(View.GONE);
		c.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onButtonBackClick() {
		// save() runs before the base back handling, so each top-bar back press stores the setting
		// and posts it.
		save();
		super.onButtonBackClick();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception while building the screen ends in finish().
		super.onCreate(savedInstanceState);
		try {
			// 设置顶部导航栏UI
			setContentView(R.layout.qqmail_settings_toast);
			getTopbar().setTitle(getString(R.string.settings_new_email_notify))
					.setFirstButtonTextRes(2131427446);
			
			MailController controller = MailController.getInstance();
			settingManager = controller.getMailCache();
			
			// finish() does not return from onCreate. When no setting is stored, the code below
			// still runs with folderList and pushItemHelper unset, and the catch block handles the
			// resulting exception.
			if((setting = settingManager.getSetting()) == null)
				finish();
			else {
				folderList = new FolderItemList();
				pushItemHelper = new UserPreferences();
			}

			// 设置开关的TableView
			pushTableView = (UITableView) findViewById(R.id.qqmail_setting_toast_push);
			folderTableView = (UITableView) findViewById(R.id.qqmail_setting_toast_folders);
			nightTableView = (UITableView) findViewById(R.id.qqmail_setting_toast_night);
			// The order of the three addCheckItem calls fixes the child indexes that
			// setPushItemsChecked uses.
			pushTableView.setOnCheckClickListener(new VibrateToggleListener(this, (byte) 0));
			pushTableView.addCheckItem(getString(R.string.pref_key_push),
					pushItemHelper.getPush());
			pushTableView.addCheckItem(getString(R.string.settings_new_email_enable_sound),
					pushItemHelper.getSound());
			pushTableView.addCheckItem(
					getString(R.string.settings_new_email_enable_vibrate),
					pushItemHelper.getVibrate());
			

			// 推送邮箱的TableView
			ToastSwitchListener listener = new ToastSwitchListener(this, (byte) 0);
			ToastFolderListener listener2 = new ToastFolderListener(this, (byte) 0);
			folderTableView.setOnCheckClickListener(listener);
			// Inbox is always the first folder row and is checked when id "1" is in the push list;
			// the spam row for id "8" follows only for non-bizmail accounts.
			folderTableView.addCheckItem(
					getString(R.string.settings_new_email_inbox),
					containsString("1", setting.getPushFolderList()));


			// 如果是企业邮箱要做的事情
			if(LoginManager.getInstance().getUser().isBizmailType()) 
				listener2 = new ToastFolderShiftListener(this);
			else 
				// 添加对垃圾邮件的推送功能（企业邮箱没有垃圾件）
				folderTableView.addCheckItem(
						getString(R.string.settings_new_email_spam),
						containsString("8", setting.getPushFolderList()));
			
			// 用户邮件添加点击事件
			folderTableView.setOnRowClickListener(listener2);


			// 用户邮件的选中数目情况
			if (findAndCacheFolder("user")) {
				// A detail row is added only when its group exists, and its text is either the
				// pushed-folder count or the "none" string for zero.
				int count = countPushedMails("user");
				folderTableView.addDetailItem(
						getString(R.string.settings_new_email_user),
						count == 0 ? getString(R.string.qqmail_toast_none)
								: count + "");
			}
			// 其他邮件夹的选中数目情况
			if (findAndCacheFolder("pop")) {
				int count = countPushedMails("pop");
				folderTableView.addDetailItem(
						getString(R.string.settings_new_email_external),
						count == 0 ? getString(R.string.qqmail_toast_none)
								: count + "");
			}

			
			// 夜间模式UI元素
			nightTableView.setOnCheckClickListener(new NightModeToggleListener(this, (byte) 0));
			nightTableView.addCheckItem(getString(2131427460),setting.isPushNightModel());

			pushTableView.commit();
			folderTableView.commit();
			nightTableView.commit();

			
			// When push starts out off, the sound and vibrate rows are hidden and both stored
			// flags are cleared.
			if (!((CheckBox) pushTableView.getItemContainer().getChildAt(0)
					.findViewById(R.id.uitableview_item_check)).isChecked()) {
				setPushItemsChecked(false);
			}
			
		} catch (Exception e) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back also saves; the event is still passed on to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			save();
		}
		return super.onKeyDown(keyCode, event);
	}
}
