/*
 * Error listener for a tag save: it posts a fixed status message on the "QMTIP_STATUS" EventBus
 * channel, then closes TagMailActivity.
 */
package com.tencent.qqmail.TagMail;

import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

final class TagSaveFailCallback implements ObjectCallback
   {
      public  void onObjectValue(final Object obj)
      {
    	  EventBus.post("QMTIP_STATUS", "\u6807\u8bb0\u5931\u8d25");
          activity.finish();
      }
      
      
      TagSaveFailCallback(final TagMailActivity activity)
      {
         super();
         this.activity = activity;
      }

   
      
      final TagMailActivity activity;
   }
