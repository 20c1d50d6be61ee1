package com.tencent.qqmail.Model.UIDomain;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.MailStorage;

public class MailStorageAccess
{
  /**
   * Base accessor for the shared mail storage. If reaching it throws, an empty storage is returned
   * instead.
   */
  public MailStorage getMailStorage()
  {
    try
    {
      MailController.getInstance();
      MailController.getMailCache();
      return MailManager.getStorage();
    }
    catch (Exception e)
    {
      // Fall back to an empty storage when the shared one is unavailable
      return new MailStorage();
    }
  }
}
