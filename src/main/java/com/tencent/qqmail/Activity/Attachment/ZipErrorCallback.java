/*
 * When the archive-listing request fails, sends message 1 to the activity's handler, where
 * ZipAttachmentHandler shows an error toast instead of filling the list. The request and error
 * details are not used.
 */
package com.tencent.qqmail.Activity.Attachment;

import com.tencent.qqmail.Utilities.QMNetwork.ErrorCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

final class ZipErrorCallback
  implements ErrorCallback
{
  final ZipAttachmentActivity activity;

  ZipErrorCallback(ZipAttachmentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onError(QMNetworkRequest arg1, NetworkError arg2)
  {
    this.activity.handler.sendEmptyMessage(1);
  }
}
