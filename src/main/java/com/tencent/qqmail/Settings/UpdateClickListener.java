/*
 * On tap, reads the stored update URL. When one is present, it hands the URL to downloadOrOpenUrl
 * and shows the update_notleast_version toast.
 */
package com.tencent.qqmail.Settings;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;

final class UpdateClickListener implements OnClickListener {
	final SettingAboutActivity aboutActivity;

	UpdateClickListener(SettingAboutActivity settingaboutactivity) {
		aboutActivity = settingaboutactivity;
	}

	@Override
	public final void onClick(View view) {
		UserPreferences userPrefs = new UserPreferences();
		String updateUrl = userPrefs.getUpdateUrl();
		// "0" means no update URL has been stored
		if (!updateUrl.equals("0")) {
			// The toast is shown right after the download or open call returns. It is not shown
			// when no URL is stored.
			AttachmentUtils.downloadOrOpenUrl(aboutActivity, updateUrl, 1, "",
			    null);
			AttachmentUtils.showToast(aboutActivity, R.string.update_notleast_version,
			    "");
		}
	}
}
