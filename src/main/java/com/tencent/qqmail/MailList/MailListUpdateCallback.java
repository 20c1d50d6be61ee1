/*
 * Reacts to a mail list update event whose payload is a HashMap. Only when its folderIdx equals
 * the activity's current folder index and runBackground is true does it clear the loading-more
 * flag and queue a maillistupdate task on the activity's loader.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

import java.util.HashMap;

final class MailListUpdateCallback
  implements EventListener
{
  final MailListActivity activity;
  
  MailListUpdateCallback(MailListActivity paramMailListActivity)
  {
    activity = paramMailListActivity;
  }
  
  @Override
  public final void onEvent(Object paramObject)
  {
    boolean bool = false;
    HashMap localHashMap = (HashMap)paramObject;
    String str = (String)localHashMap.get("folderIdx");
    // A missing runBackground key leaves the flag false, so such an event is ignored.
    if (localHashMap.get("runBackground") != null) {
      bool = ((Boolean)localHashMap.get("runBackground")).booleanValue();
    }
    if ((str != null) && (str.compareTo(activity.getFolderIndex()) == 0) && (bool))
    {
      activity.setLoadingMoreFlag(false);
      activity.mailListLoader.submitTask(MailListTaskType.maillistupdate);
    }
  }
}
