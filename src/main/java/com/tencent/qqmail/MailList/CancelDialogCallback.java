/*
 * Cancels the owning MailListActivity's dialog, if it has one, whenever a value arrives, and
 * ignores the value. Because it implements ObjectReceiver, CallbackRegistry.addCallback puts it in
 * the cancel slot, so notifyCancel reaches it.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.ObjectReceiver;

final class CancelDialogCallback
  implements ObjectReceiver
{
  final MailListActivity activity;
  
  CancelDialogCallback(MailListActivity paramMailListActivity)
  {
    activity = paramMailListActivity;
  }
  
  @Override
  public final void onValue(Object paramObject)
  {
    if (activity.dialog != null) {
      activity.dialog.cancel();
    }
  }
}
