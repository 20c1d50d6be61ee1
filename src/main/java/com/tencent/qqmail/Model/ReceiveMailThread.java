/*
 * Starts an active mobile sync for receiving new mail, but not while MailListLock reports the mail
 * list as locked. In that case it polls once a second, logging each wait, until the lock clears,
 * and then starts the sync. Any exception on that waiting path ends the thread silently.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.MailList.MailListLock;
import com.tencent.qqmail.Utilities.QMNetwork.sync.MobileSync;
import com.tencent.qqmail.Utilities.log.Logger;
import com.tencent.qqmail.Utilities.log.LogLevel;

final class ReceiveMailThread
  extends Thread
{
  final MailController owner;
  
  ReceiveMailThread(MailController paramMailController)
  {
    owner = paramMailController;
  }
  
  @Override
  public final void run()
  {
    // When unlocked at the start, the sync begins at once and outside the try, so exceptions from
    // this call are not caught here.
    if (!MailListLock.isLocked())
    {
      MobileSync.getInstance().startSync(QMLoginInvestType.QMLoginInvestTypeActive, QMRegisterType.QMReceiveNewMail);
      return;
    }
    try
    {
      // Wait until the mail list is unlocked before starting the sync
      do
      {
        Thread.sleep(1000L);
        Logger.log(LogLevel.LogTypeDebug, "morgan debug receive new mail start mobile syn ------ waitting");
      } while (MailListLock.isLocked());
      Logger.log(LogLevel.LogTypeDebug, "morgan debug receive new mail start mobile syn ------ starting");
      MobileSync.getInstance().startSync(QMLoginInvestType.QMLoginInvestTypeActive, QMRegisterType.QMReceiveNewMail);
      return;
    }
    catch (Exception localException) {}
  }
}
