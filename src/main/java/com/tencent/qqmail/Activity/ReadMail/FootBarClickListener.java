/*
 * Handles a tap on a foot bar button in the reading screen. It decides from the mail's folder id
 * and status whether to show a menu dialog, then marks the tapped button selected.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.QMDomain.Folder;

final class FootBarClickListener implements OnClickListener {
   final ReadMailActivity activity;
   
   FootBarClickListener(ReadMailActivity paramReadMailActivity)
   {
      activity = paramReadMailActivity;
   }
   
   @Override
   public final void onClick(View paramView)
   {
      Dialog dialog = this.activity.getDialogWithSourse(2130903124);
      // folderId must be non-null, since equals is called on it below.
      String folderId = this.activity.mailData.getInformation().getFolderId();
      // The value ends up false in only two cases. One is a conversation child in folder "4". The
      // other is a conversation child in folder "5" or "6" that is a system mail but not a book
      // mail. Any mail outside folders "4", "5" and "6" always gets the dialog, because the later
      // checks can only set it to true.
      boolean showDialog;
      if ((!folderId.equals("4")) && (!folderId.equals("5")) && (!folderId.equals("6")))
      {
         showDialog = true;
      }
      else
      {
         showDialog = false;
      }
      if (!this.activity.mailData.getStatus().isConversationChild()) {
         showDialog = true;
      }
      if (!folderId.equals("6") && !folderId.equals("5") && !this.activity.mailData.getStatus().isConversationChild())
      {
         MailController.getInstance();
         MailController.getMailCache();
         Folder folder = MailManager.getStorage().getFolder();
         if ((folder != null) && (folder.getTagFolder() != null) && (folder.getTagFolder().size() > 0)) {
            showDialog = true;
         }
      }
      if (!this.activity.mailData.getStatus().isConversationChild()) {
         showDialog = true;
      }
      if (!folderId.equals("3") && !folderId.equals("4")
            && (!this.activity.mailData.getStatus().isSystemMail() || this.activity.mailData.getStatus().isBookMail())) {
    	  showDialog = true;
      }
      if(showDialog)
      {
    	  	dialog.show();
      }
      // This runs whether or not the dialog was shown.
      activity.SetFootBarBtnSelected(paramView);
    }
}
