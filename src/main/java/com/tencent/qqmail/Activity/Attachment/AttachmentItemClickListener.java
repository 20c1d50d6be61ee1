/*
 * Handles taps in the zip attachment listing. A "back" row returns to the parent folder, a "dir"
 * row opens that folder, and any other row is opened as a file from inside the archive. Opening a
 * folder saves the current list and subtitle on the activity's folderStack and pathNames stacks so
 * navigateBack has something to restore.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqmail.Model.QMDomain.MailAttach;
import com.tencent.qqmail.Utilities.ui.AttachmentUtil;

import java.util.ArrayList;

final class AttachmentItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ZipAttachmentActivity activity;

  AttachmentItemClickListener(ZipAttachmentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (((AttachmentUI)this.activity.adapter.items.get(paramInt)).Type.equals("back"))
    {
      this.activity.navigateBack();
      return;
    }
    if (((AttachmentUI)this.activity.adapter.items.get(paramInt)).Type.equals("dir"))
    {
      AttachmentUI localAttachmentUI = (AttachmentUI)this.activity.adapter.items.get(paramInt);
      // The current list and subtitle are both pushed before items is replaced, which keeps the
      // two stacks at the same depth.
      this.activity.folderStack.push(this.activity.adapter.items);
      this.activity.pathNames.push(this.activity.topbar.getSubtitleView().getText().toString());
      ArrayList localArrayList = new ArrayList();
      // The new list starts with a synthetic "back" row labelled with the opened folder's name,
      // followed by that folder's children; e.g. a folder with 3 entries yields 4 rows.
      AttachmentUI localAttachmentUI1 = new AttachmentUI();
      localAttachmentUI1.Type = "back";
      localAttachmentUI1.setDirname(localAttachmentUI.dirname);
      localArrayList.add(localAttachmentUI1);
      localArrayList.addAll(localAttachmentUI.m_AttachmentUI);
      this.activity.adapter.items = localArrayList;
      this.activity.adapter.notifyDataSetChanged();
      return;
    }
    try
    {
      AttachmentUI localAttachmentUI2 = (AttachmentUI)this.activity.adapter.items.get(paramInt);
      MailAttach localMailAttach = new MailAttach();
      localMailAttach.setSize(localAttachmentUI2.size);
      localMailAttach.setIviewtype(localAttachmentUI2.iviewType);
      localMailAttach.setName(localAttachmentUI2.dirname);
      localMailAttach.setDownloadUrl(AttachmentUtils.buildCompressedDownloadUrl(localAttachmentUI2, this.activity.downloadUrl, this.activity.attach.getName()));
      // The result is discarded, but valueOf throws for an unrecognised type name. That lands in
      // the catch below, so such an entry is logged instead of opened.
      AttachType.valueOf(AttachmentUtil.getFileTypeName(AttachmentUtil.getFileExtension(localMailAttach.getName())));
      ZipAttachmentActivity localZipAttachmentActivity = this.activity;
      String str = AttachmentUtil.getFileExtension(localMailAttach.getName());
      localMailAttach.getSize();
      // Any status other than 2 opens the entry in NormalAttachmentActivity with request code 1,
      // while status 2 only shows a toast.
      if (AttachmentUtil.getAttachStatus(localZipAttachmentActivity, str) != 2)
      {
        Intent localIntent = new Intent(this.activity, NormalAttachmentActivity.class);
        localIntent.putExtra("attach", localMailAttach);
        localIntent.putExtra("id", this.activity.mailId);
        localIntent.putExtra("isZip", 1);
        localIntent.putExtra("type", 1);
        this.activity.startActivityForResult(localIntent, 1);
        return;
      }
      AttachmentUtils.showToast(this.activity, 2131427526, "");
      return;
    }
    catch (Exception localException)
    {
      Log.e("AttachmentItemClickListener", "cannot open zip entry", localException);
    }
  }
}
