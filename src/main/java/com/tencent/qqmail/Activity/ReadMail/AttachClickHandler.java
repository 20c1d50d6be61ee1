/*
 * Opens the viewer for the attachment tapped in the attachment list, using one combined index for
 * both lists. Indexes below the count of normal attachments open the normal viewer; the rest
 * select big attachment index minus that count and open the large-attachment screen. The builder's
 * two lists are first reloaded from the activity's current mail data, so the counts are the ones
 * for the mail now shown.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.content.Intent;

import com.tencent.qqmail.Activity.Attachment.LargeAttachmentActivity;
import com.tencent.qqmail.Activity.Attachment.NormalAttachmentActivity;
import com.tencent.qqmail.Model.QMDomain.MailAttach;
import com.tencent.qqmail.Model.QMDomain.MailBigAttach;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkManager;

final class AttachClickHandler
    implements AttachSelectCallback
{
    final AttachmentListBuilder owner;

    AttachClickHandler(AttachmentListBuilder paramAttachmentListBuilder)
    {
        this.owner = paramAttachmentListBuilder;
    }

    @Override
    public final void onAttachSelected(Integer paramInteger)
    {
        // The fade flag is set before any check, so it stays set even when no mail is loaded and
        // nothing opens.
        ReadMailActivity.isFadeBackground = true;
        int i = paramInteger.intValue();
        // With no mail data or no mail information there is nothing to open, so the tap is
        // ignored.
        if ((this.owner.activity.mailData == null) || (this.owner.activity.mailData.getInformation() == null))
            return;
        // Overwrites the builder's lists, so j and k below match the mail now shown rather than
        // what was last rendered.
        this.owner.attachList = this.owner.activity.mailData.getInformation().getAttachList();
        this.owner.bigAttachList = this.owner.activity.mailData.getInformation().getBigAttachList();
        int j;
        if (this.owner.attachList == null)
            j = 0;
        else
            j = this.owner.attachList.size();
        int k;
        if (this.owner.bigAttachList == null)
            k = 0;
        else
            k = this.owner.bigAttachList.size();
        // Example: with 2 normal and 1 big attachment, index 1 opens normal attachment 1, and
        // index 2 falls to the branch below as big attachment 2 - 2 = 0.
        if ((j > 0) && (i < j))
        {
            MailAttach localMailAttach = (MailAttach)this.owner.activity.mailData.getInformation().getAttachList().get(i);
            String str2 = localMailAttach.getDownloadUrl();
            // The stored URL carries HTML-escaped ampersands, which are unescaped on the shared
            // attachment object before it is passed on.
            localMailAttach.setDownloadUrl(str2.replace("&amp;", "&"));
            Intent localIntent2 = new Intent(this.owner.activity, NormalAttachmentActivity.class);
            localIntent2.putExtra("attach", localMailAttach);
            localIntent2.putExtra("id", this.owner.activity.mailId);
            localIntent2.putExtra("type", 1);
            // Started for a result with request code 1, so the activity can tell this return
            // apart.
            this.owner.activity.startActivityForResult(localIntent2, 1);
        }
        // Because this test needs i >= j and the one above needs i < j, at most one viewer opens
        // per tap.
        if ((k > 0) && (i >= j))
        {
            Intent localIntent1 = new Intent(this.owner.activity, LargeAttachmentActivity.class);
            MailBigAttach localMailBigAttach = (MailBigAttach)this.owner.activity.mailData.getInformation().getBigAttachList().get(i - j);
            localMailBigAttach.setDownloadUrl(QMNetworkManager.appendSid(localMailBigAttach.getDownloadUrl()));
            localIntent1.putExtra("attach", localMailBigAttach);
            localIntent1.putExtra("id", this.owner.activity.mailId);
            this.owner.activity.startActivity(localIntent1);
        }
    }
}
