/*
 * Applies the result of opening a mail on the UI thread. Stale results are dropped: nothing
 * happens once the activity has finished, or when the result's mail id differs from the activity's
 * current one. A plain mail is formatted to HTML and rendered with its header, attachments and
 * toolbar. A conversation is not rendered; instead it is reopened through reloadMail, aimed at one
 * mail from the stored index list for that id.
 */
package com.tencent.qqmail.Activity.ReadMail;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.MailRequestInfo;
import com.tencent.qqmail.Model.QMLoginInvestType;
import com.tencent.qqmail.Model.QMRegisterType;
import com.tencent.qqmail.Model.UIDomain.MailUI;
import com.tencent.qqmail.Utilities.QMNetwork.sync.MobileSync;

import java.util.ArrayList;
import java.util.HashMap;

final class MailLoadResultRunnable
    implements Runnable
{

    final MailLoadCallback holder;
    final Object request;
    final Object result;

    MailLoadResultRunnable(MailLoadCallback mailloadcallback, Object obj, Object obj1)
    {
        holder = mailloadcallback;
        request = obj;
        result = obj1;
    }

    public final void run()
    {
        // Any exception, including a failed cast to MailUI, ends the run and shows the error view.
        try
        {
            if (holder.activity.hasfinish)
                return;
            // Cleared before any check, so the activity no longer holds a pending request even
            // when the result is then rejected.
            holder.activity.mailHttpRequest = null;
            String mailId = ((MailRequestInfo)request).mailId;
            if (mailId == null || result == null)
            {
                holder.activity.showErrorView();
                return;
            }
            // Results for a mail the user has already left are ignored silently, without hiding
            // loading or the error view.
            if (!mailId.equals(holder.activity.mailId))
                return;
            holder.activity.hideErrorView();
            holder.activity.hideLoading();
            holder.activity.mailData = (MailUI)result;
            if (!holder.activity.mailData.getStatus().isConversation())
            {
                MailController.getInstance();
                String s1 = MailController.formatMailHtml(holder.activity.mailData);
                holder.activity.webViewLoadHTMLString(s1);
                holder.activity.renderHeader(false, false);
                holder.activity.renderAttaches();
                holder.activity.enableToolbar();
                if (holder.activity.hasPrefetch)
                    holder.activity.init();
                holder.activity.updateNavigationButton();
                if (holder.activity.isNotice)
                {
                    holder.activity.isNotice = false;
                    MobileSync.getInstance().startSync(QMLoginInvestType.QMLoginInvestTypeActive, QMRegisterType.QMRegisterTypeUnset);
                }
                return;
            }
            // Conversation: reopen the first (or, when going forward, the last) mail of the thread
            MailController.getInstance();
            MailController.getMailCache();
            ArrayList arraylist = MailManager.getStorage().getIndexItems(mailId);
            HashMap hashmap = new HashMap();
            hashmap.put("folderId", holder.activity.mailData.getInformation().getFolderId());
            if (holder.activity.folderIdx != null)
                hashmap.put("folderIdx", holder.activity.folderIdx);
            int i;
            // For an index list of three ids, isFromNextMail picks index 2; otherwise index 0 is
            // used.
            if (holder.activity.isFromNextMail)
                i = -1 + arraylist.size();
            else
                i = 0;
            String s = (String)arraylist.get(i);
            if (s != null)
                hashmap.put("mailId", s);
            // parentId is set to the loaded mail's own id whenever the chosen id is null or
            // differs from it, so reloadMail receives that id as the parent.
            if (s == null || !holder.activity.mailData.getInformation().getMailId().equals(s))
                hashmap.put("parentId", holder.activity.mailData.getInformation().getMailId());
            // Both controller keys are "readMail", and the activity's back-folder name is passed
            // through unchanged.
            hashmap.put("fromController", "readMail");
            hashmap.put("toController", "readMail");
            hashmap.put("folderName", holder.activity.backFolderName);
            holder.activity.reloadMail(hashmap);
            return;
        }
        catch (Exception exception)
        {
            holder.activity.showErrorView();
            return;
        }
    }
}
