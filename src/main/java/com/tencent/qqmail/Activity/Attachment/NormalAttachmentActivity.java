/*
 * Downloads an ordinary mail attachment into ATTACHMENT_DIR and then opens, previews or returns
 * it. Progress is kept in an AttachFile record stored through MailManager under the md5 of the
 * "id" extra, the name and the size. A later visit can therefore resume with an HTTP Range header
 * that starts at downloadSize. onCreate picks the first state from the save extra, the record, the
 * file on disk and previewType. download passes the URL query, requestType and the shared request
 * to QMNetworkManager. onDestroy saves the record and aborts the request.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tencent.qqmail.Activity.SdcardFileExplorer.SdcardFileExplorer;
import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.QMDomain.MailAttach;
import com.tencent.qqmail.TitleBarHolder;
import com.tencent.qqmail.Utilities.QMNetwork.HttpMethod;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkUtil;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkManager;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.RequestCallback;
import com.tencent.qqmail.Utilities.ui.AttachmentUtil;
import com.tencent.qqmail.Utilities.ui.TipsController;

import java.io.File;
import java.util.HashMap;

public class NormalAttachmentActivity extends BaseActivity
{
  /**
   * Every file path in this class is this prefix plus attachFile.fileName.
   */
  static final String ATTACHMENT_DIR = Environment.getExternalStorageDirectory() + "/tencent/QQmail/attachment/";
  MailAttach attach;
  AttachFile attachFile;
  LinearLayout contentLayout;
  private CompoundButton.OnCheckedChangeListener checkedChangeListener = new NormalAttachmentCheckListener(this);
  TextView sizeText;
  TipsController qmTips;
  boolean paused;
  /**
   * Set in onCreate: 0 and 1 lead to downloading, 2 to the preview or office states, and any other
   * value to an error toast.
   */
  int previewType = 1;
  /**
   * Set only when a complete file is already on disk; finish then skips the custom transition.
   */
  boolean finished;
  ProgressBar downloadProgress;
  /**
   * onCreate changes this to "viewcompress" for the isZip extra or to "groupattachment" for such
   * URLs. Its value also decides whether download strips the filename parameter.
   */
  String requestType = "download";
  Handler contentHandler = new NormalAttachmentTipsHandler(this);
  boolean autoDownload = true;
  boolean cancelled;
  RelativeLayout progressLayout;
  LinearLayout actionLayout;
  Button actionButton;
  TextView hintText;
  Handler handler = new NormalAttachmentProgressHandler(this);
  ToggleButton saveToggle;
  TitleBarHolder topbar;
  /**
   * One request object serves new, resumed and aborted downloads; the headers and cancel flag are
   * reset before each start.
   */
  QMNetworkRequest request;

  /**
   * Retargets and relaunches this activity's own intent with request code 2, which
   * onActivityResult handles like 0.
   */
  static void openFileExplorer(NormalAttachmentActivity paramNormalAttachmentActivity)
  {
    paramNormalAttachmentActivity.startActivityForResult(paramNormalAttachmentActivity.getIntent().setClass(paramNormalAttachmentActivity, SdcardFileExplorer.class), 2);
  }

  /**
   * Stops after a toast when there is no network or storage, detaching the save toggle's listener
   * so that toggling no longer reaches it. A file already on disk resumes unless its record says
   * "2". With no record or no file, a fresh download starts.
   */
  private void showDownloadState()
  {
    this.progressLayout.setVisibility(0);
    this.actionLayout.setVisibility(8);
    if (!NetworkUtil.isNetworkAvailable(this))
    {
      this.saveToggle.setOnCheckedChangeListener(null);
      AttachmentUtils.showToast(this, 2131427516, "");
      return;
    }
    if (!AttachmentUtils.ensureStorageDirs())
    {
      this.saveToggle.setOnCheckedChangeListener(null);
      AttachmentUtils.showToast(this, 2131427514, "");
      return;
    }
    if ((this.attachFile != null) && (new File(ATTACHMENT_DIR + this.attachFile.fileName).exists()))
    {
      if (!this.attachFile.isDownload.equals("2"))
        resumeDownload();
      return;
    }
    startNewDownload();
  }

  /**
   * Shows the action panel instead of progress, and shows the spec preview views only for
   * previewable types.
   */
  private void showPreviewState()
  {
    if (isPreviewable())
    {
      findViewById(2131296273).setVisibility(0);
      findViewById(2131296274).setVisibility(0);
    }
    this.progressLayout.setVisibility(4);
    this.actionLayout.setVisibility(0);
    this.actionButton.setOnClickListener(new NormalAttachmentBackListener(this));
  }

  /**
   * Starts from byte 0 with a fresh record: counters "0", isDownload "1", a file name that does
   * not clash on disk, and a keyName built the same way onCreate looks records up. The record is
   * saved before the request starts.
   */
  private void startNewDownload()
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("Range", "bytes=0-");
    this.request.setRequestHeaders(localHashMap);
    this.request.setHttpMethod(HttpMethod.QMHttpMethod_GET);
    this.attachFile = new AttachFile();
    AttachFile localAttachFile = this.attachFile;
    this.attach.getName();
    localAttachFile.fileName = makeUniqueFileName();
    this.attachFile.downloadSize = "0";
    this.attachFile.isDownload = "1";
    this.attachFile.fileSize = "0";
    this.attachFile.attachName = this.attach.getName();
    this.attachFile.keyName = AttachmentUtils.md5(getIntent().getStringExtra("id") + this.attach.getName() + this.attach.getSize());
    MailController.getInstance();
    MailController.getMailCache();
    MailManager.saveAttachFile(this.attachFile);
    download(ATTACHMENT_DIR + this.attachFile.fileName, this.request);
  }

  /**
   * Keeps inner dots in the base name and treats the last part as the extension, then appends a
   * growing counter until no file exists. "report.final.pdf" tries "report.final.pdf", then
   * "report.final1.pdf", then "report.final12.pdf", because each number is appended to the
   * previous try. A name without a dot gets no extension.
   */
  private String makeUniqueFileName()
  {
    // getName drops any directory part of the attachment name before the split.
    String[] arrayOfString = new File(this.attach.getName()).getName().split("\\.");
    String str1 = arrayOfString[0];
    String str2 = arrayOfString.length > 1 ? "." + arrayOfString[(-1 + arrayOfString.length)] : "";
    int i = 1;
    if (arrayOfString.length > 2)
    {
      String str5 = str1;
      int j = 1;
      while (j < -1 + arrayOfString.length)
      {
        str5 = str5 + "." + arrayOfString[j];
        j++;
      }
      str1 = str5;
    }
    String str3 = str1;
    while (true)
    {
      String str4 = ATTACHMENT_DIR + str3 + str2;
      if (!new File(str4).exists())
        break;
      str3 = str3 + i;
      i++;
    }
    return str3 + str2;
  }

  /**
   * Save mode: returns the stored file name with result code 0 and closes the screen.
   */
  private void returnSavedFile()
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("filename", this.attachFile.fileName);
    setResult(0, localIntent);
    finish();
  }

  /**
   * True for view type "7" or for a WORD, EXL, PPT or PDF type; a null attach gives false.
   */
  private boolean isPreviewable()
  {
    if (this.attach != null)
    {
      AttachType localAttachType = this.attach.getItype();
      if ((this.attach.getIviewtype().equals("7")) || (localAttachType == AttachType.WORD) || (localAttachType == AttachType.EXL) || (localAttachType == AttachType.PPT) || (localAttachType == AttachType.PDF))
        return true;
    }
    return false;
  }

  /**
   * Does nothing for a null record. With paramBoolean false the record is saved first, so its
   * downloadSize is kept for a resume, and then the shared request is aborted.
   */
  public final void cancelDownload(AttachFile paramAttachFile, boolean paramBoolean)
  {
    if (paramAttachFile != null)
    {
      if (!paramBoolean)
      {
        MailController.getInstance();
        MailController.getMailCache();
        MailManager.saveAttachFile(paramAttachFile);
      }
      this.request.abort();
    }
  }

  /**
   * Save mode always returns the name. previewType 0 opens the preview screen, but only if attach
   * is set, storage is ready and the file exists. Any other type returns the full path with result
   * code 1.
   */
  public final void openDownloadedFile()
  {
    if (getIntent().getIntExtra("save", 0) == 1)
    {
      returnSavedFile();
      return;
    }
    if (this.previewType == 0)
    {
      String str = ATTACHMENT_DIR + this.attachFile.fileName;
      new StringBuilder().append(new File(str).length()).toString();
      if ((this.attach == null) || (!AttachmentUtils.ensureStorageDirs()) || (!new File(str).exists()))
      {
        AttachmentUtils.showToast(this, 2131427514, "");
        return;
      }
      Intent localIntent = new Intent(this, PreviewAttachmentActivity.class);
      localIntent.putExtra("attach", this.attach);
      localIntent.putExtra("attachfile", this.attachFile);
      localIntent.putExtra("url", ATTACHMENT_DIR + this.attachFile.fileName);
      localIntent.putExtra("previewType", this.previewType);
      startActivity(localIntent);
      if (!this.finished)
        overridePendingTransition(0, 0);
      finish();
      return;
    }
    Intent localIntent1 = new Intent();
    localIntent1.putExtra("filePath", ATTACHMENT_DIR + this.attachFile.fileName);
    setResult(1, localIntent1);
    finish();
  }

  /**
   * Hides progress and content and offers a single button wired to NormalAttachmentRetryListener;
   * save mode returns the file instead.
   */
  public final void showOfficeState()
  {
    if (getIntent().getIntExtra("save", 0) == 1)
    {
      returnSavedFile();
      return;
    }
    if (isPreviewable())
    {
      findViewById(2131296273).setVisibility(0);
      findViewById(2131296274).setVisibility(0);
    }
    this.topbar.setSubtitle("");
    this.progressLayout.setVisibility(4);
    this.contentLayout.setVisibility(8);
    this.actionLayout.setVisibility(0);
    this.hintText.setText(getResources().getString(2131427517));
    this.actionButton.setText(2131427434);
    this.actionButton.setOnClickListener(new NormalAttachmentRetryListener(this));
  }

  /**
   * Requests only the bytes after those already stored, so downloadSize "1048576" gives
   * "bytes=1048576-". The cancel flag is cleared so that the reused request can run again.
   */
  public final void resumeDownload()
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("Range", "bytes=" + this.attachFile.downloadSize + "-");
    this.request.setRequestHeaders(localHashMap);
    this.request.setCanceled(false);
    download(ATTACHMENT_DIR + this.attachFile.fileName, this.request);
    this.handler.sendEmptyMessage(3);
  }

  /**
   * Creates the target file first if it is missing; a failure there is ignored. Only the part
   * after the last "?" is sent, with braces percent-encoded, so "a={x}" becomes "a=%7Bx%7D".
   */
  public void download(String paramString, QMNetworkRequest paramQMNetworkRequest)
  {
    File localFile = new File(paramString);
    if (!localFile.exists())
    {
      try
      {
        localFile.createNewFile();
      }
      catch (Exception localException)
      {
        // ignored, the download still starts
      }
    }
    RequestCallback localRequestCallback = new RequestCallback();
    localRequestCallback.addListener(new NormalAttachmentCookieCallback(this));
    localRequestCallback.addListener(new NormalAttachmentDownloadCallback(this, paramString));
    localRequestCallback.addListener(new NormalAttachmentErrorCallback(this));
    localRequestCallback.addListener(new NormalAttachmentNetworkCallback(this));
    String[] arrayOfString = this.attach.getDownloadUrl().split("\\?");
    String str1 = arrayOfString[(-1 + arrayOfString.length)].replaceAll("\\{", "%7B").replaceAll("\\}", "%7D");
    if (!this.requestType.equals("viewcompress"))
    {
      // Outside "viewcompress", a query containing "&filename=" loses its filename parameter.
      // For example, "a=1&filename=x&b=2" becomes "a=1&b=2".
      String[] arrayOfString2 = str1.split("&");
      // A filename pair at the very start, with no "&" before it, is kept, because the check looks
      // for "&filename=".
      if ((arrayOfString2.length > 0) && (str1.contains("&filename=")))
      {
        str1 = "";
        for (int i = 0; i < arrayOfString2.length; i++)
          if (arrayOfString2[i].startsWith("filename="))
            continue;
          else
            str1 = str1 + (str1.length() == 0 ? "" : "&") + arrayOfString2[i];
      }
    }
    QMNetworkManager.getInstance().download(this.requestType, str1, paramQMNetworkRequest, localRequestCallback);
  }

  /**
   * The transition is skipped when finished is set, as when onCreate opens an already complete
   * file.
   */
  public void finish()
  {
    super.finish();
    if (!this.finished)
      overridePendingTransition(2130968607, 2130968598);
  }

  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Request codes 0 and 2 with result data pass sourcePath and filePath to
    // NormalAttachmentSaveRunnable on a new thread, while the tips message is shown.
    if ((paramIntent != null) && ((paramInt1 == 0) || (paramInt1 == 2)))
    {
      this.qmTips.showMessage("正在保存");
      new Thread(new NormalAttachmentSaveRunnable(this, paramIntent.getStringExtra("sourcePath"), paramIntent.getStringExtra("filePath"))).start();
    }
  }

  protected void onCreate(Bundle paramBundle)
  {
    // Any exception during setup finishes the activity and shows a toast.
    try
    {
      super.onCreate(paramBundle);
      getWindow().addFlags(128);
      setContentView(2130903041);
      this.qmTips = new TipsController(this);
      this.attach = ((MailAttach)getIntent().getSerializableExtra("attach"));
      this.topbar = getTopbar();
      if (this.attach == null)
      {
        AttachmentUtils.showToast(this, 2131427512, "");
        return;
      }
      this.topbar.setSecondButtonText("关闭");
      this.topbar.getSecondButton().setOnClickListener(new NormalAttachmentCloseListener(this));
      if (getIntent().getIntExtra("isZip", 0) == 1)
        this.requestType = "viewcompress";
      else if (this.attach.getDownloadUrl().contains("groupattachment"))
        this.requestType = "groupattachment";
      String str1 = AttachmentUtil.getFileExtension(this.attach.getName());
      this.attach.setSuffix(str1);
      // valueOf throws for a type name outside AttachType, and the exception ends in the catch at
      // the bottom.
      this.attach.setItype(AttachType.valueOf(AttachmentUtil.getFileTypeName(str1)));
      String str4 = this.attach.getSuffix();
      this.attach.getSize();
      this.previewType = AttachmentUtil.getAttachStatus(this, str4);
      this.contentLayout = ((LinearLayout)findViewById(2131296267));
      this.actionLayout = ((LinearLayout)findViewById(2131296270));
      this.actionButton = ((Button)findViewById(2131296272));
      this.hintText = ((TextView)findViewById(2131296271));
      this.progressLayout = ((RelativeLayout)findViewById(2131296263));
      ImageView localImageView = (ImageView)findViewById(2131296261);
      this.saveToggle = ((ToggleButton)findViewById(2131296264));
      TextView localTextView = (TextView)findViewById(2131296262);
      this.sizeText = ((TextView)findViewById(2131296266));
      this.downloadProgress = ((ProgressBar)findViewById(2131296265));
      this.saveToggle.setOnCheckedChangeListener(this.checkedChangeListener);
      localTextView.setText(this.attach.getName());
      this.topbar.setSubtitle(this.attach.getName());
      // Progress text starts at zero, so a size of "120字节" shows as "0 / 120B".
      this.sizeText.setText("0 / " + this.attach.getSize().replace("字节", "B"));
      // The icon name follows the type, so PDF looks up "icon_attach_pdf_large" among the
      // package's drawables.
      String str2 = "icon_attach_" + this.attach.getItype().name().toLowerCase() + "_large";
      localImageView.setImageResource(getResources().getIdentifier(str2, "drawable", "com.tencent.androidqqmail"));
      this.request = new QMNetworkRequest();
      this.request.setCanceled(false);
      // Uses the same key that startNewDownload writes, so a record from an earlier visit is found
      // here.
      String str3 = AttachmentUtils.md5(getIntent().getStringExtra("id") + this.attach.getName() + this.attach.getSize());
      MailController.getInstance();
      MailController.getMailCache();
      this.attachFile = MailManager.getAttachFile(str3);
      if (getIntent().getIntExtra("save", 0) == 1)
      {
        // A file counts as complete when its record says "2", or when its nonzero fileSize equals
        // downloadSize. A complete file is returned at once; otherwise downloading starts.
        if ((this.attachFile != null) && (new File(ATTACHMENT_DIR + this.attachFile.fileName).exists()) && ((this.attachFile.isDownload.equals("2")) || ((!this.attachFile.fileSize.equals("0")) && (this.attachFile.fileSize.equals(this.attachFile.downloadSize)))))
        {
          openDownloadedFile();
          return;
        }
        showDownloadState();
        return;
      }
      if ((this.attachFile != null) && (new File(ATTACHMENT_DIR + this.attachFile.fileName).exists()))
      {
        // The same completeness test, inverted: an incomplete file resumes when previewType is 0
        // or 1 and shows the preview state otherwise.
        if ((!this.attachFile.isDownload.equals("2")) && ((this.attachFile.fileSize.equals("0")) || (!this.attachFile.fileSize.equals(this.attachFile.downloadSize))))
        {
          if (this.previewType <= 1)
            showDownloadState();
          else
            showPreviewState();
          return;
        }
        // A complete file is marked finished so that finish skips its animation, then it is opened
        // or shown according to previewType.
        this.finished = true;
        switch (this.previewType)
        {
        case 0:
          openDownloadedFile();
          return;
        case 1:
          openDownloadedFile();
          return;
        case 2:
          showOfficeState();
          return;
        default:
          AttachmentUtils.showToast(this, 2131427513, "");
          return;
        }
      }
      // No record or no file on disk: types 0 and 1 download, type 2 shows the preview state, and
      // other types only show a toast.
      switch (this.previewType)
      {
      case 0:
      case 1:
        showDownloadState();
        return;
      case 2:
        showPreviewState();
        return;
      default:
        AttachmentUtils.showToast(this, 2131427513, "");
        return;
      }
    }
    catch (Exception localException)
    {
      finish();
      AttachmentUtils.showToast(this, 2131427535, "");
    }
  }

  protected void onDestroy()
  {
    // Passing false saves the record before aborting, so partial progress survives for the next
    // visit.
    cancelDownload(this.attachFile, false);
    super.onDestroy();
  }

  /**
   * First unchecks an active save toggle, which fires the toggle's listener if one is attached.
   * setClass retargets and returns this activity's own intent, so its extras go with it to the zip
   * or office preview.
   */
  public void previewSpec(View paramView)
  {
    if (this.attach != null)
    {
      AttachType localAttachType = this.attach.getItype();
      if (this.attach.getIviewtype().equals("7"))
      {
        if ((this.progressLayout.getVisibility() == 0) && (this.saveToggle.isChecked()))
          this.saveToggle.setChecked(false);
        startActivity(getIntent().setClass(this, ZipAttachmentActivity.class));
      }
      else if ((localAttachType == AttachType.WORD) || (localAttachType == AttachType.EXL) || (localAttachType == AttachType.PPT) || (localAttachType == AttachType.PDF))
      {
        if ((this.progressLayout.getVisibility() == 0) && (this.saveToggle.isChecked()))
          this.saveToggle.setChecked(false);
        startActivity(getIntent().setClass(this, OfficePreviewActivity.class));
      }
    }
  }
}
