/*
 * Handles the archive-listing response. It parses the returned map into the activity's
 * attachmentUI tree, caches that tree, builds a new list adapter over its root, and then sends
 * message 0 to the handler.
 */
package com.tencent.qqmail.Activity.Attachment;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkResponse;
import com.tencent.qqmail.Utilities.QMNetwork.ResponseCallback;

import java.util.HashMap;

final class ZipLoadCallback
  implements ResponseCallback
{
  final ZipAttachmentActivity activity;

  ZipLoadCallback(ZipAttachmentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResponse(QMNetworkRequest paramQMNetworkRequest, QMNetworkResponse paramQMNetworkResponse)
  {
    AttachmentUtils.parseCompressResult((HashMap)paramQMNetworkResponse.getResponseObject(), this.activity.attachmentUI);
    this.activity.cacheAttachment(this.activity.attachmentUI);
    ZipAttachmentActivity localZipAttachmentActivity = this.activity;
    AttachmentListAdapter localAttachmentListAdapter = new AttachmentListAdapter(this.activity, this.activity.attachmentUI);
    // The adapter must be stored before message 0 is sent, because ZipAttachmentHandler attaches
    // activity.adapter to the list view when that message arrives.
    localZipAttachmentActivity.adapter = localAttachmentListAdapter;
    this.activity.handler.sendEmptyMessage(0);
  }
}
