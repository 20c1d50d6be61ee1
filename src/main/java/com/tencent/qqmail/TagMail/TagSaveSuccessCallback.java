/*
 * Success listener for a tag save. It asks MailController to refresh the current folder when a
 * folder index was passed in, posts a fixed status message on "QMTIP_STATUS", and closes
 * TagMailActivity; both pair values are ignored.
 */
package com.tencent.qqmail.TagMail;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

final class TagSaveSuccessCallback
      implements PairListener

{
      public void onPair(Object ojb1, Object obj2)
   {
         if(activity.getCurrFolderIndex()!=null) {
			MailController.getInstance().refreshEmptyFolder(activity.getCurrFolderIndex());
         }
         EventBus.post("QMTIP_STATUS", "\u6807\u8bb0\u6210\u529f");
         activity.finish();
      }

      TagSaveSuccessCallback(final TagMailActivity activity)
      {
         super();
         this.activity = activity;
      }
      
      final TagMailActivity activity;
   }
