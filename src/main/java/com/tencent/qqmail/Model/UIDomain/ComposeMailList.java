/*
 * Lists the mails kept under the "send__" index of the shared mail storage. It gives their count
 * and, for each position, the full mail loaded with its content as a ComposeMailUI.
 */
package com.tencent.qqmail.Model.UIDomain;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;

import java.util.ArrayList;

public final class ComposeMailList
  extends MailStorageAccess
{
  public String index = "send__";
  
  private ArrayList getIndexList()
  {
    return getMailStorage().getIndexItems(this.index);
  }
  
  public final ComposeMailUI getComposeMail(int position)
  {
    ArrayList list = getIndexList();
    // A missing list, or a position at or past the end, yields null.
    String mailId = (list != null) && (position < list.size()) ? (String)list.get(position) : null;
    if ((list != null) && (position < list.size()) && (mailId != null))
    {
      MailController.getInstance();
      MailController.getMailCache();
      return (ComposeMailUI)MailManager.getStorage().getMailWithContent(mailId);
    }
    return null;
  }
  
  public final int getCount()
  {
    ArrayList list = getIndexList();
    if (list != null) {
      return list.size();
    }
    return 0;
  }
}
