package com.tencent.qqmail.Activity.Attachment;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread that created it and turns network results into UI changes. What 0 means the
 * listing loaded; what 1 means it failed.
 */
final class ZipAttachmentHandler extends Handler
{
  final ZipAttachmentActivity activity;

  ZipAttachmentHandler(ZipAttachmentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 0:
      // The root list goes on folderStack before it is shown, so navigating back from a subdirectory
      // can return to it.
      this.activity.folderStack.push(this.activity.attachmentUI.m_AttachmentUI);
      this.activity.listView.setAdapter(this.activity.adapter);
      // 8 is View.GONE: the loading view is hidden once the list has its adapter.
      this.activity.progressBar.setVisibility(8);
      return;
    case 1:
    }
    // Only what 1 reaches here. Every other value has already returned.
    AttachmentUtils.showToast(this.activity, 2131427516, "");
  }
}
