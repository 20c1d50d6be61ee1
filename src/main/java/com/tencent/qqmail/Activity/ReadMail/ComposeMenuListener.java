/*
 * Acts on a tap in the mail's action sheet by matching the tapped item's label text against fixed
 * strings. The matches cover compose modes, draft editing, delete, read and star marks, tagging,
 * moving and rejecting, each calling ReadMailActivity. The sheet is dismissed first on every tap.
 * A label matching none of the strings does nothing beyond the dismissal.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.qqmail.Model.UIDomain.ComposeType;
import com.tencent.qqmail.MoveMail.MoveMailActivity;
import com.tencent.qqmail.TagMail.TagMailActivity;
import com.tencent.qqmail.Utilities.ui.ActionSheet;
import com.tencent.qqmail.Utilities.ui.OnActionSheetItemClickListener;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;

import java.util.ArrayList;

final class ComposeMenuListener
    implements OnActionSheetItemClickListener
{
    final ActionSheet menu;
    final ReadMailActivity activity;

    ComposeMenuListener(ReadMailActivity paramReadMailActivity, ActionSheet paramActionSheet)
    {
        this.activity = paramReadMailActivity;
        this.menu = paramActionSheet;
    }

    @Override
    public final void onItemClick(int paramInt)
    {
        // The item is still read by index after dismissal.
        this.menu.dismiss();
        String str = this.menu.getItem(paramInt);
        // Re-editing opens compose as a draft, while the edit-draft label goes through handleDraft
        // instead.
        if (str.equals("再次编辑"))
        {
            this.activity.showComposeWithType(ComposeType.COMPOSE_TYPE_DRAFT);
            return;
        }
        if (str.equals("编辑草稿"))
        {
            this.activity.handleDraft();
            return;
        }
        if (str.equals("回复"))
        {
            this.activity.showComposeWithType(ComposeType.COMPOSE_TYPE_REPLY);
            return;
        }
        if (str.equals("回复全部"))
        {
            this.activity.showComposeWithType(ComposeType.COMPOSE_TYPE_REPLYALL);
            return;
        }
        if (str.equals("转发"))
        {
            this.activity.showComposeWithType(ComposeType.COMPOSE_TYPE_FORWARD);
            return;
        }
        // The full-delete and plain-delete labels share one branch.
        if ((str.equals("彻底删除")) || (str.equals("删除")))
        {
            // Mails in folders "5" and "6" are deleted only after confirmation
            if ((this.activity.mailData.getInformation().getFolderId().equals("5")) || (this.activity.mailData.getInformation().getFolderId().equals("6")))
            {
                this.activity.getDialogWithSourse(2130903121).show();
                return;
            }
            // Outside folders "5" and "6", the mail is deleted at once without a dialog.
            this.activity.deleteMail(false);
            return;
        }
        if (str.equals("标为已读"))
        {
            this.activity.markMailReadedState(true);
            return;
        }
        if (str.equals("标为未读"))
        {
            this.activity.markMailReadedState(false);
            return;
        }
        if (str.equals("取消星标"))
        {
            this.activity.starMail(false);
            return;
        }
        if (str.equals("添加星标"))
        {
            this.activity.starMail(true);
            return;
        }
        if (str.equals("标签"))
        {
            // The tag screen takes a list under "mailIds", so the single current mail id is
            // wrapped in one.
            ArrayList localArrayList = new ArrayList();
            localArrayList.add(this.activity.mailId);
            Intent localIntent1 = new Intent(this.activity, TagMailActivity.class);
            localIntent1.putExtra("mailIds", localArrayList);
            this.activity.startActivity(localIntent1);
            return;
        }
        if (str.equals("移动到..."))
        {
            ArrayList localArrayList1 = new ArrayList();
            localArrayList1.add(this.activity.mailId);
            Intent localIntent2 = new Intent(this.activity, MoveMailActivity.class);
            localIntent2.putExtra("mailIds", localArrayList1);
            // The move screen also gets the current folder index, which it reads as
            // "currFolderIndex".
            localIntent2.putExtra("currFolderIndex", this.activity.folderIdx);
            this.activity.startActivity(localIntent2);
            return;
        }
        if (str.equals("拒收"))
        {
            ThemedDialog localThemedDialog = (ThemedDialog)this.activity.getDialogWithSourse(2130903136);
            TextView localTextView = (TextView)localThemedDialog.findViewById(2131296395);
            // 0 is View.VISIBLE; the message view is shown before its text is chosen.
            localTextView.setVisibility(0);
            // Book mail is checked before group mail, so a mail flagged as both gets the book-mail
            // text; any other mail gets the general text.
            if (this.activity.mailData.getStatus().isBookMail())
                localTextView.setText(2131427542);
            else if (this.activity.mailData.getStatus().isGroupMail())
                localTextView.setText(2131427541);
            else
                localTextView.setText(2131427540);
            localThemedDialog.show();
        }
    }
}
