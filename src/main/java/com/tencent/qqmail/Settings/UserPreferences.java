/*
 * Reads and writes this app's settings in the private SharedPreferences file "qqmail_preference".
 * The no-argument constructor opens the preferences and one shared editor, and each setter commits
 * at once. Getters read the stored value each time and cache it in a field. The byte constructor
 * instead reads the prefs XML file as text and sets only the push, sound and vibrate flags.
 * Signature and read state are kept per account, keyed by the username chosen in
 * getDefaultUsername.
 */
package com.tencent.qqmail.Settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUserAlias;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;

public final class UserPreferences {
	private String prefsXmlContent = "";
	private boolean pushEnabled = true;
	private boolean soundEnabled = true;
	private boolean vibrateEnabled = true;
	private Context context = null;
	private SharedPreferences preferences = null;
	private Editor preferencesEditor = null;
	private String username = "mail@qq.cpm";
	private String signature = "";
	private boolean pushFlag = true;
	private boolean soundFlag = true;
	private boolean vibrateFlag = true;
	private boolean readFlag = true;
	private String newVersion;
	private String updateUrl;
	private long id;

	/**
	 * Every getter and setter except the three is...Enabled flags needs this constructor, because
	 * the byte constructor leaves preferences and the editor null.
	 */
	public UserPreferences() {
		context = QMApplicationContext.sharedInstance();
		preferences = context.getSharedPreferences("qqmail_preference",
		    Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		username = getDefaultUsername();
		newVersion = context.getResources().getString(R.string.default_version);
	}

	/**
	 * This instance only answers isPushEnabled, isSoundEnabled and isVibrateEnabled. An error
	 * while reading leaves all three at their default of true.
	 */
	public UserPreferences(byte byte0) {
		try {
			QMApplicationContext.sharedInstance();
			prefsXmlContent = AttachmentUtils
			    .readFileText("/data/data/com.tencent.androidqqmail/shared_prefs/qqmail_preference.xml");
			// A flag turns false only when the file text holds this exact element with this
			// spacing. A file without it, or written in another format, gives true.
			if (prefsXmlContent
			    .contains("<boolean name=\"isPush\" value=\"false\" />"))
				pushEnabled = false;
			else
				pushEnabled = true;
			if (prefsXmlContent
			    .contains("<boolean name=\"isSound\" value=\"false\" />"))
				soundEnabled = false;
			else
				soundEnabled = true;
			if (prefsXmlContent
			    .contains("<boolean name=\"isVibrate\" value=\"false\" />"))
				vibrateEnabled = false;
			else
				vibrateEnabled = true;

		} catch (Exception exception) {
			return;
		}
	}

	private static String getDefaultUsername() {
		String defaultUsername = "mail@qq.cpm";

		try {
			QMUser user = LoginManager.getInstance().getUser();
			if (user != null) {
				QMUserAlias alias = user.getAlias();
				if (alias == null) {
					defaultUsername = user.getUin() + "@qq.com";
				} else if (alias.getName() == null) {
					defaultUsername = user.getUin() + "@qq.com";
				} else {
					defaultUsername = alias.description();
					if (defaultUsername == null) {
						defaultUsername = "文件夹";
					}
				}
			} else {
				defaultUsername = "文件夹";
			}
			return defaultUsername;
		} catch (Exception e) {
			defaultUsername = "mail@qq.cpm";
			return defaultUsername;
		}
	}

	public final void setPush(boolean pushFlag) {
		preferencesEditor.putBoolean("isPush", pushFlag);
		preferencesEditor.commit();
	}

	public final void setSound(boolean soundFlag) {
		preferencesEditor.putBoolean("isSound", soundFlag);
		preferencesEditor.commit();
	}

	public final void setVibrate(boolean vibrateFlag) {
		preferencesEditor.putBoolean("isVibrate", vibrateFlag);
		preferencesEditor.commit();
	}

	public final void setSignature(String signature) {
		// The username itself is the key, so each account keeps its own signature in the same
		// file.
		preferencesEditor.putString(username, signature);
		preferencesEditor.commit();
	}

	public final void setNewVersion(String newVersion) {
		preferencesEditor.putString("newVersion", newVersion);
		preferencesEditor.commit();
	}

	public final void setUpdateUrl(String updateUrl) {
		preferencesEditor.putString("updateUrl", updateUrl);
		preferencesEditor.commit();
	}

	public final void setId(long id)
	{
		preferencesEditor.putLong("id", id);
		preferencesEditor.commit();
	}

	public final String getNewVersion() {
		// Falls back to the default_version resource when no version has been stored.
		newVersion = preferences.getString("newVersion", context.getResources()
		    .getString(R.string.default_version));
		return newVersion;
	}

	public final String getUpdateUrl() {
		// "0" comes back when no URL is stored, and callers test for that value.
		updateUrl = preferences.getString("updateUrl", "0");
		return updateUrl;
	}

	public final boolean isPushEnabled() {
		return pushEnabled;
	}

	public final boolean isSoundEnabled() {
		return soundEnabled;
	}

	public final boolean isVibrateEnabled() {
		return vibrateEnabled;
	}

	public final long getId()
	{
		// Returns 0 when no id has been stored.
		id = preferences.getLong("id", 0);
		return id;
	}

	public final String getUsername() {
		return username;
	}

	public final String getSignature()
	{
		// The fallback is the field's current value. The first call returns "" when nothing is
		// stored, and later calls return the last value read.
		signature = preferences.getString(username, signature);
		return signature;
	}

	public final boolean getPush() {
		// Push, sound and vibrate all default to true when never set.
		pushFlag = preferences.getBoolean("isPush", true);
		return pushFlag;
	}

	public final boolean getSound() {
		soundFlag = preferences.getBoolean("isSound", true);
		return soundFlag;
	}

	public final boolean getVibrate() {
		vibrateFlag = preferences.getBoolean("isVibrate", true);
		return vibrateFlag;
	}

	public final boolean isRead() {
		readFlag = preferences.getBoolean(username + "isRead", true);
		return readFlag;
	}

	public final void setRead(boolean read) {
		preferencesEditor.putBoolean(username + "isRead", read);
		preferencesEditor.commit();
	}
}
