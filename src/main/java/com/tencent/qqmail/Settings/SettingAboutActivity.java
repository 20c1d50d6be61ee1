/*
 * Builds the About screen, which shows the app version, a link to the service agreement and, under
 * one version check, an update button, and uploads the log each time it is created.
 */
package com.tencent.qqmail.Settings;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;
import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.R;
import com.tencent.qqmail.Utilities.log.Logger;

public class SettingAboutActivity extends BaseActivity {
    private Button updateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_about_main);
        getTopbar().setTitle(getString(R.string.app_about)).setFirstButtonText(getString(R.string.setting));
        ((TextView) findViewById(R.id.about_ver)).setText(String.format(getString(R.string.about_version), new Object[]{getString(R.string.app_version)}));
        findViewById(R.id.about_service_agreement).setOnClickListener(new AgreementClickListener(this));
        this.updateButton = (Button) findViewById(R.id.about_service_update);
        // The update button is made visible and wired only when this check returns true; otherwise
        // it keeps whatever visibility the layout gives it.
        if (AttachmentUtils.isAppVersionUpToDate()) {
            this.updateButton.setVisibility(0);
            this.updateButton.setOnClickListener(new UpdateClickListener(this));
        }
        Logger.getInstance().uploadLog();
    }
}
