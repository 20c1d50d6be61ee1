/*
 * Holds process-wide navigation and session state in static fields with no synchronization except
 * around notifiedMails. Several setters with different names write the same field, so the last
 * call of any of them wins and the shared getter returns its value.
 */
package com.tencent.qqmail.Utilities;

import android.os.Build;
import android.util.DisplayMetrics;

import com.tencent.qqmail.QMApplicationContext;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 全局的导航与流程标记。几个名字设置的是同一个标记，按读取它的方法分组。
 */
public final class ActionTracker {
	// 下次回到SearchActivityGroup时显示文件夹列表
	private static boolean searchPending = false;
	// "yes" when the current session came from auto-login
	private static String loginState = "no";
	// where the last screen returns to: "folderList", "mailList", "convmailList" or "readMail"
	private static String fromActivity = "folderList";
	private static String uin = null;
	private static final HashSet<String> notifiedMails = new HashSet<String>();

	// flags nothing reads yet
	private static boolean foreground = false;
	private static boolean fromBackground = false;
	private static boolean resumed = false;
	private static boolean appActive = false;
	private static boolean stateSaved = false;
	private static boolean fromSearch = false;
	private static long lastResumeTime = 0;

	// ---- folder list on next resume ----
	public static boolean isSearchPending() {
		return searchPending;
	}

	public static void setSearchPending(boolean pending) {
		searchPending = pending;
	}

	/**
	 * trackLaunch, setOpenFolderList, setActive, setEnabled and setNeedShowFolderList all
	 * overwrite searchPending like setSearchPending, so any of them can cancel what another set.
	 */
	public static void trackLaunch(boolean pending) {
		searchPending = pending;
	}

	public static void setOpenFolderList(boolean pending) {
		searchPending = pending;
	}

	public static void setActive(boolean pending) {
		searchPending = pending;
	}

	public static void setEnabled(boolean pending) {
		searchPending = pending;
	}

	public static void setNeedShowFolderList(boolean pending) {
		searchPending = pending;
	}

	// ---- came from auto-login ----
	public static String getLoginState() {
		return loginState;
	}

	public static void setLoginState(String state) {
		loginState = state;
	}

	/**
	 * setAutoLogin and trackAutoLogin overwrite loginState exactly as setLoginState does.
	 */
	public static void setAutoLogin(String state) {
		loginState = state;
	}

	public static void trackAutoLogin(String state) {
		loginState = state;
	}

	// ---- return target ----
	public static String getFromActivity() {
		return fromActivity;
	}

	public static void setFromActivity(String from) {
		fromActivity = from;
	}

	/**
	 * trackPage, recordEvent and setEntrance all overwrite the same return target read by
	 * getFromActivity.
	 */
	public static void trackPage(String from) {
		fromActivity = from;
	}

	public static void recordEvent(String from) {
		fromActivity = from;
	}

	public static void setEntrance(String from) {
		fromActivity = from;
	}

	// ---- current uin ----
	public static void trackUin(String currentUin) {
		uin = currentUin;
	}

	/**
	 * Null until trackUin has been called.
	 */
	public static String getUin() {
		return uin;
	}

	// ---- push notifications already shown ----
	public static synchronized boolean isMailNotified(String mailId) {
		return notifiedMails.contains(mailId);
	}

	public static synchronized void markMailNotified(String mailId) {
		notifiedMails.add(mailId);
	}

	// ---- plain flags ----
	public static void markForeground(boolean value) {
		foreground = value;
	}

	public static void setFromBackground(boolean value) {
		fromBackground = value;
	}

	public static void setResumed(boolean value) {
		resumed = value;
	}

	public static void setAppActive(boolean value) {
		appActive = value;
	}

	public static void setStateSaved(boolean value) {
		stateSaved = value;
	}

	public static void setFromSearch(boolean value) {
		fromSearch = value;
	}

	public static void onActivityResume() {
		// Wall-clock milliseconds of the latest resume.
		lastResumeTime = System.currentTimeMillis();
	}

	// ---- device ----
	public static HashMap<String, String> getDeviceInfo() {
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("MANUFACTURER", Build.MANUFACTURER);
		info.put("MODEL", Build.MODEL);
		info.put("releaseVersion", Build.VERSION.RELEASE);
		return info;
	}

	/**
	 * Side of the square media thumbnail in pixels: 80dp at the screen density.
	 */
	public static int getThumbnailSize() {
		// Requires QMApplicationContext.onCreate to have run; before that sharedInstance is null
		// and this throws.
		DisplayMetrics metrics = QMApplicationContext.sharedInstance().getResources().getDisplayMetrics();
		// Adding 0.5 rounds to the nearest pixel: density 1.5 gives 120.5, so 120; density 2.0
		// gives 160.5, so 160.
		return (int) (80 * metrics.density + 0.5f);
	}
}
