/*
 * Exposes one index's mail ids from the shared storage as a positional list, offering the count,
 * an id, a summary, a conversation mail and the last mail. Each call rereads the id list, so
 * results follow the storage's current contents. Fetching a mail by position first calls
 * preloadPage, which asks the storage to refresh a window of ids at every twentieth position.
 */
package com.tencent.qqmail.Model.UIDomain;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.MailStorage;
import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Model.QMDomain.Mail;

import java.util.ArrayList;

public class MailList
  extends MailStorageAccess
{
  public String index;
  
  /**
   * The public constructor leaves index null; forIndex sets it, and because the field is public it
   * can also be assigned later.
   */
  public MailList() {}
  
  private MailList(String index)
  {
    this.index = index;
  }
  
  public static MailList forIndex(String index)
  {
    return new MailList(index);
  }
  
  public String getMailId(int position)
  {
    ArrayList list = getIndexList();
    if ((list != null) && (position >= 0) && (position < list.size())) {
      return (String)list.get(position);
    }
    // An out-of-range position or a missing list returns an empty string here, while getMail and
    // getMailSummary return null.
    return "";
  }
  
  public Mail getMail(int position)
  {
    ArrayList list = getIndexList();
    if ((list != null) && (position < list.size()))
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
  
  public final String getMailSummary(int position)
  {
    ArrayList list = getIndexList();
    if ((list != null) && (position < list.size()))
    {
      String mailId = (String)list.get(position);
      if ((list != null) && (position < list.size()) && (mailId != null)) {
        // The summary is read straight from storage by mail id, with no page preload.
        return getMailStorage().getStringValue(mailId);
      }
      return null;
    }
    return null;
  }
  
  // At every 20th position, refresh the mails from 20 before up to a few after it
  public final void preloadPage(int position)
  {
    if (position % 20 == 0)
    {
      ArrayList list = getIndexList();
      ArrayList pageIds = new ArrayList(40);
      int start = position - 20;
      if (start <= 0) {
        start = 0;
      }
      int ahead;
      if (position == 0) {
        ahead = 20;
      } else {
        ahead = 5;
      }
      // Example: position 40 refreshes ids 20 to 44, and position 0 refreshes ids 0 to 19; in both
      // cases the end is cut to the list size.
      int end = ahead + position;
      if (end >= list.size()) {
        end = list.size();
      }
      for (; start < end; start++) {
        pageIds.add(list.get(start));
      }
      getMailStorage().refreshMails(pageIds);
    }
  }
  
  public Mail getMailById(String mailId)
  {
    return getMailStorage().getConversationMail(mailId);
  }
  
  @Override
  public MailStorage getMailStorage()
  {
    MailController.getInstance();
    MailController.getMailCache();
    return MailManager.getStorage();
  }
  
  public ArrayList getIndexList()
  {
    return getMailStorage().getIndexItems(this.index);
  }
  
  public IndexStatus getIndexStatus()
  {
    return getMailStorage().getIndexStatusByKey(this.index);
  }
  
  public final int getCount()
  {
    ArrayList list = getIndexList();
    if ((list != null) && (list.size() > 0)) {
      return list.size();
    }
    return 0;
  }
  
  public final Mail getLastMail()
  {
    ArrayList list = getIndexList();
    if (list != null) {
      return getMailById((String)list.get(list.size() - 1));
    }
    return null;
  }
}
