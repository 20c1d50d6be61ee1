package com.tencent.qqmail.Settings;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.Activity.WebViewExplorer.WebViewExplorer;
import com.tencent.qqmail.Utilities.QMNetwork.MailHostConfig;

final class AgreementClickListener implements OnClickListener {
	final SettingAboutActivity aboutActivity;

	AgreementClickListener(SettingAboutActivity settingaboutactivity) {
		aboutActivity = settingaboutactivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(aboutActivity, WebViewExplorer.class);
		// The URL is BASE_URL (scheme and host) followed by the page path. BASE_URL is expected
		// without a trailing slash, or the path would get a double slash.
		intent.putExtra("url", (new StringBuilder()).append(
		    MailHostConfig.BASE_URL).append(
		    "/agreementForAndroidApp.html").toString());
		intent.putExtra("title", aboutActivity.getString(R.string.agreement));
		aboutActivity.startActivity(intent);
	}
}
