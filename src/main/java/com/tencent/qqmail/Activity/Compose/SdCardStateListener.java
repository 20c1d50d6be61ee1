/*
 * Reacts to storage-state events unless the compose screen is SENDCLOSED. On "mounted" it makes
 * sure the mail has a compose cache path, removes attachments that are no longer valid and
 * refreshes the list. It then sets cacheAvailable from whether that path exists and shows a short
 * toast. On "unmounted" it clears cacheAvailable and shows a long toast.
 */
package com.tencent.qqmail.Activity.Compose;

import android.widget.Toast;

import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;
import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class SdCardStateListener
  implements EventListener
{
  final ComposeActivity activity;

  SdCardStateListener(ComposeActivity paramComposeActivity)
  {
    this.activity = paramComposeActivity;
  }

  @Override
  public final void onEvent(Object paramObject)
  {
    if (this.activity.sendState == ComposeSendState.SENDCLOSED)
      return;
    String str = (String)paramObject;
    if ("mounted".equals(str))
    {
      ComposeMailUI localComposeMailUI = this.activity.mailUI;
      String path = null;
      if (localComposeMailUI != null)
      {
        path = this.activity.mailUI.getComposeCacheFilePath();
        // A null or empty path means no cache exists yet, so one is created and its path is used.
        if ((path == null) || ("".equals(path)))
          path = this.activity.mailUI.createComposeCache();
        this.activity.removeInvalidAttachWithToast();
        this.activity.refreshAttachList();
      }
      // Runs even when mailUI is null, in which case the path passed is null.
      this.activity.cacheAvailable = AttachmentUtils.fileExists(path);
      Toast.makeText(this.activity, "SD卡已加载！", 0).show();
      return;
    }
    if (("unmounted".equals(str)) && (this.activity.sendState != ComposeSendState.SENDCLOSED))
    {
      this.activity.cacheAvailable = false;
      Toast.makeText(this.activity, "没有SD卡，将无法处理附件！", 1).show();
    }
  }
}
