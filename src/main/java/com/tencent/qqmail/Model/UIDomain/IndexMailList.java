/*
 * Binds a MailList to one index key given at construction, so each lookup reads that key's id list
 * and status from the shared storage and resolves ids as conversation mails. getMail checks the
 * position, preloads the surrounding page and then resolves the id.
 */
package com.tencent.qqmail.Model.UIDomain;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.MailStorage;
import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Model.QMDomain.Mail;

import java.util.ArrayList;

public final class IndexMailList
  extends MailList
{
  private String index;
  
  public IndexMailList(String index)
  {
    this.index = index;
  }
  
  @Override
  public final String getMailId(int position)
  {
    return (String)getIndexList().get(position);
  }
  
  @Override
  public final Mail getMail(int position)
  {
    ArrayList list = getIndexList();
    // A position past the end returns null, and the page preload runs only for ids that exist.
    if ((list != null) && (list.size() > position))
    {
      String mailId = (String)list.get(position);
      if ((list != null) && (position < list.size()) && (mailId != null))
      {
        preloadPage(position);
        return getMailById(mailId);
      }
      return null;
    }
    return null;
  }
  
  @Override
  public final Mail getMailById(String mailId)
  {
    return getMailStorage().getConversationMail(mailId);
  }
  
  @Override
  public final MailStorage getMailStorage()
  {
    MailController.getInstance();
    MailManager mailCache = MailController.mailCache;
    return MailManager.storage;
  }
  
  @Override
  public final ArrayList getIndexList()
  {
    return getMailStorage().getIndexItems(this.index);
  }
  
  @Override
  public final IndexStatus getIndexStatus()
  {
    return getMailStorage().getIndexStatusByKey(this.index);
  }
}
