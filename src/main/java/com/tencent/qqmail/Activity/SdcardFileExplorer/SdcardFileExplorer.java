/*
 * Lets the user browse the device's system folders and, when one is readable, the external storage
 * card, in two tabs under a shared top bar. With type 1 the screen picks a folder to save an
 * attachment into; otherwise it only browses. The static last* fields carry the open directories
 * and the active tab from finish to the next onCreate, so a new screen reopens where the last one
 * closed. The small listener classes reach back into this activity's fields.
 */
package com.tencent.qqmail.Activity.SdcardFileExplorer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;
import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.R;
import com.tencent.qqmail.TitleBarHolder;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.callbacks.ObserverAdapter;
import com.tencent.qqmail.View.AttachmentFileBrowser;

import java.io.File;
import java.io.IOException;

public class SdcardFileExplorer extends BaseActivity
{
  /**
   * SdcardStorageListView builds each result's source path from this folder.
   */
  static final String attachmentDirPath;
  /**
   * These statics outlive each instance. finish writes them, and onCreate reads them in browse
   * mode.
   */
  private static File lastSdcardDir;
  private static File lastSystemDir;
  private static boolean lastOnSdcard;
  private Button backBtn;
  /**
   * It is built in every onCreate before sdcardBrowser, so it is non-null whenever sdcardBrowser
   * is.
   */
  AttachmentFileBrowser deviceBrowser;
  private Button deviceButton;
  protected ObserverAdapter titleListener = new ObserverAdapter(new TitleChangeCallback(this));
  /**
   * It stays null when ensureStorageDirs fails or the storage root cannot be listed.
   */
  SdcardStorageListView sdcardBrowser;
  private static final String sdcardRootPath;
  private Button sdcardButton;
  TitleBarHolder topbar;

  static
  {
    lastSdcardDir = null;
    lastSystemDir = null;
    lastOnSdcard = true;

    attachmentDirPath = Environment.getExternalStorageDirectory() + "/tencent/QQmail/attachment/";
    sdcardRootPath = Environment.getExternalStorageDirectory() + "/";
  }

  /**
   * selectSdcardTab and selectDeviceTab mirror each other. The selected button takes one shadow
   * and text color, the other button takes the second pair, and each state has its own background.
   */
  final void selectSdcardTab()
  {
    this.sdcardButton.setText("\u5b58\u50a8\u5361");
    this.sdcardButton.setShadowLayer(1.0F, 0.0F, 1.0F, -14342875);
    this.sdcardButton.setTextColor(-1);
    this.sdcardButton.setBackgroundResource(2130837574);
    this.deviceButton.setText("\u8bbe\u5907");
    this.deviceButton.setShadowLayer(1.0F, 0.0F, 1.0F, -986896);
    this.deviceButton.setTextColor(-12434878);
    this.deviceButton.setBackgroundResource(2130837571);
  }

  final void selectDeviceTab() {
    this.deviceButton.setText("\u8bbe\u5907");
    this.deviceButton.setShadowLayer(1.0F, 0.0F, 1.0F, -14342875);
    this.deviceButton.setTextColor(-1);
    this.deviceButton.setBackgroundResource(2130837572);
    this.sdcardButton.setText("\u5b58\u50a8\u5361");
    this.sdcardButton.setShadowLayer(1.0F, 0.0F, 1.0F, -986896);
    this.sdcardButton.setTextColor(-12434878);
    this.sdcardButton.setBackgroundResource(2130837573);
  }

  @Override
  public void finish() {
    // State is captured before super.finish. If neither browser is showing, the saved values are
    // left unchanged.
    if ((this.sdcardBrowser != null) && (this.sdcardBrowser.isShowing())) {
      lastSdcardDir = this.sdcardBrowser.getCurrentDir();
      lastSystemDir = this.deviceBrowser.getCurrentDir();
      lastOnSdcard = true;
    } else if ((this.deviceBrowser != null) && (this.deviceBrowser.isShowing())) {
      lastSystemDir = this.deviceBrowser.getCurrentDir();
      if (this.sdcardBrowser != null) {
        lastSdcardDir = this.sdcardBrowser.getCurrentDir();
      }
      lastOnSdcard = false;
    }
    super.finish();
    overridePendingTransition(2130968607, 2130968598);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    // requestCode and resultCode are not checked, so any reply with data ends the screen through
    // returnSelectedFile. sdcardBrowser exists here because save mode cannot start without it.
    if (data != null) {
      String fileName = data.getStringExtra("filename");
      this.sdcardBrowser.returnSelectedFile(fileName);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2130903077);

    // This is paired with the unsubscribe in onDestroy.
    EventBus.subscribe("changeTopbarTitle", this.titleListener);

    Intent intent = getIntent();
    // A value of 1 selects save mode; any other value, including the default 0, only browses.
    int type = intent.getIntExtra("type", 0);

    this.topbar = getTopbar();
    this.topbar.setSecondButtonText("\u5173\u95ed");
    this.backBtn = this.topbar.getSecondButton();
    this.deviceButton = (Button)findViewById(R.id.button_devce);
    this.sdcardButton = (Button)findViewById(R.id.button_sdcard);

    this.topbar.getContentPanel().setOnClickListener(new SdcardScrollClickListener(this));
    this.backBtn.setOnClickListener(new ExitClickListener(this));

    this.deviceButton.setOnClickListener(new DeviceTabClickListener(this));
    this.sdcardButton.setOnClickListener(new SdcardTabClickListener(this)); 

    this.deviceBrowser = new AttachmentFileBrowser("/system/", (ListView)findViewById(R.id.listview_system), this, type);

    // listFiles returns null when the storage root is not a readable directory. In that case the
    // card list and its companion view are hidden.
    if ((!AttachmentUtils.ensureStorageDirs()) || (new File(sdcardRootPath).listFiles() == null)) {
      findViewById(R.id.listview_sdcard).setVisibility(View.GONE);
      findViewById(2131296397).setVisibility(View.GONE);
    }
    else {
      // This local shadows the static field. The browser is rooted at the canonical parent of the
      // storage root, so a root of /mnt/sdcard/ starts it at /mnt. If there is no parent, or
      // canonicalizing throws, the unchanged root is kept.
      String sdcardRootPath = SdcardFileExplorer.sdcardRootPath;
      File parentDir = new File(sdcardRootPath).getParentFile();
      if (parentDir != null) {
        try {
          sdcardRootPath = parentDir.getCanonicalPath();
        } catch (IOException e) {
        }
      }
      this.sdcardBrowser = new SdcardStorageListView(this, sdcardRootPath, (ListView)findViewById(R.id.listview_sdcard), this, type);
      this.sdcardBrowser.hide();
      findViewById(2131296397).setVisibility(View.VISIBLE);
    }

    if (type == 1) {
      // Save mode needs a storage card. Without one, a toast is shown and the screen closes before
      // any save controls are set up.
      if ((!AttachmentUtils.ensureStorageDirs()) || (this.sdcardBrowser == null)) {
        AttachmentUtils.showToast(this, 2131427514, "");
        finish();
        return;
      }

      this.sdcardBrowser.refreshList(true);
      findViewById(2131296397).setVisibility(View.GONE);
      this.topbar.setSubtitle("\u4fdd\u5b58\u6587\u4ef6");
      this.topbar.setFourthButtonText("\u4fdd\u5b58");
      getTopbar().getFourthButton().setOnClickListener(new SaveAttachmentClickListener(this));
    }
    else {
      // Without a storage card only the device browser exists
      if (lastOnSdcard && this.sdcardBrowser != null) {
        // The card tab is restored. Both browsers get their saved folders, the device browser is
        // refreshed with false, and the card browser is refreshed with true and its tab selected.
        if (lastSdcardDir != null) {
          this.sdcardBrowser.setDirectory(lastSdcardDir);
        }
        if ((this.deviceBrowser != null) && (lastSystemDir != null)) {
          this.deviceBrowser.setDirectory(lastSystemDir);
          this.deviceBrowser.refreshList(false);
        }
        this.sdcardBrowser.refreshList(true);
        selectSdcardTab();
      }
      else {
        // This is the mirror case: the device tab is restored with the roles swapped.
        if (lastSystemDir != null) {
          this.deviceBrowser.setDirectory(lastSystemDir);
        }
        if ((this.sdcardBrowser != null) && (lastSdcardDir != null)) {
          this.sdcardBrowser.setDirectory(lastSdcardDir);
          this.sdcardBrowser.refreshList(false);
        }
        this.deviceBrowser.refreshList(true);
        selectDeviceTab();
      }
    }
  }

  @Override
  protected void onDestroy() {
    EventBus.unsubscribe("changeTopbarTitle", this.titleListener);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is always consumed. Each showing browser climbs one folder, or closes the screen if it
    // is already at its root.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if ((this.sdcardBrowser != null) && (this.sdcardBrowser.isShowing())) {
        if (this.sdcardBrowser.isAtRoot()) {
          finish();
        }
        else {
          this.sdcardBrowser.goUp();
        }
      }
      if ((this.deviceBrowser != null) && (this.deviceBrowser.isShowing())) {
        if (this.deviceBrowser.isAtRoot()) {
          finish();
        }
        else {
          this.deviceBrowser.goUp();
        }
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
