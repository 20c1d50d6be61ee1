/*
 * On a new-mail event, shows a note that puts the event object's text in as the count, then calls
 * ClearNotes. If that text is empty, nothing is shown.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class MailReceivedListener
  implements EventListener
{
  final ComposeActivity activity;

  MailReceivedListener(ComposeActivity paramComposeActivity)
  {
    this.activity = paramComposeActivity;
  }

  @Override
  public final void onEvent(Object paramObject)
  {
    if ((paramObject.toString() == null) || (paramObject.toString().equals("")))
      return;
    ComposeActivity.showNote(this.activity, "收到" + paramObject.toString() + "封邮件", 1);
    this.activity.ClearNotes();
  }
}
