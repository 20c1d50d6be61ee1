/*
 * Shows an office attachment's name and type icon, with a close button and a "下载" third button in
 * the top bar. download forwards the attach and id extras to OfficePreviewActivity, and adds
 * backName as "backname" only when it is non-null.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.Model.QMDomain.MailAttach;
import com.tencent.qqmail.TitleBarHolder;
import com.tencent.qqmail.Utilities.ui.AttachmentUtil;

public class OfficeAttachmentActivity extends BaseActivity
{
  private MailAttach attach;
  String backName;
  private TitleBarHolder topbar;

  public void download(View paramView)
  {
    Intent localIntent = new Intent(this, OfficePreviewActivity.class);
    localIntent.putExtra("attach", getIntent().getSerializableExtra("attach"));
    localIntent.putExtra("id", getIntent().getStringExtra("id"));
    if (this.backName != null)
      localIntent.putExtra("backname", this.backName);
    startActivity(localIntent);
  }

  /**
   * Applies the custom exit transition after finishing, the same way the other attachment screens
   * do.
   */
  public void finish()
  {
    super.finish();
    overridePendingTransition(2130968607, 2130968598);
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903042);
    // Without the attach extra the screen stays blank and no top bar buttons are wired.
    if (getIntent().getSerializableExtra("attach") == null)
      return;
    this.attach = ((MailAttach)getIntent().getSerializableExtra("attach"));
    TextView localTextView1 = (TextView)findViewById(2131296275);
    ImageView localImageView = (ImageView)findViewById(2131296276);
    localTextView1.setText(this.attach.getName());
    String str1 = AttachmentUtil.getFileExtension(this.attach.getName());
    this.attach.setSuffix(str1);
    this.attach.setItype(AttachType.valueOf(AttachmentUtil.getFileTypeName(str1)));
    // The type comes from the file extension, so a PDF name looks up "icon_attach_pdf_large" in
    // the package's drawables.
    int i = getResources().getIdentifier("icon_attach_" + this.attach.getItype().name().toLowerCase() + "_large", "drawable", "com.tencent.androidqqmail");
    localImageView.setImageResource(i);
    this.topbar = getTopbar();
    Button localButton = this.topbar.getSecondButton();
    this.topbar.setSecondButtonText("关闭");
    TextView localTextView2 = this.topbar.getSubtitleView();
    localTextView2.setText(this.attach.getName());
    localTextView2.setVisibility(0);
    localButton.setOnClickListener(new OfficeAttachmentCloseListener(this));
    Button localButton2 = this.topbar.getThirdButton();
    localButton2.setVisibility(0);
    localButton2.setText("下载");
    localButton2.setOnClickListener(new OfficeAttachmentOpenListener(this));
  }
}
