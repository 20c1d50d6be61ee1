package com.tencent.qqmail.result;

import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.Settings.UserPreferences;

import java.util.HashMap;

/**
 * 处理版本检测结果：把新版本号和下载地址存入UserPreferences，供设置页和列表页的更新提示读取。
 */
@SuppressWarnings("rawtypes")
public final class ResultHandler {
	/**
	 * The map holds "newVersion" and "updateUrl" (the preference names); a null map or an absent
	 * key leaves the stored value unchanged.
	 */
	public final void handle(BaseActivity activity, HashMap result) {
		if (result == null) {
			return;
		}
		UserPreferences prefs = new UserPreferences();
		Object version = result.get("newVersion");
		if (version != null) {
			prefs.setNewVersion(version.toString());
		}
		Object url = result.get("updateUrl");
		if (url != null) {
			prefs.setUpdateUrl(url.toString());
		}
	}
}
