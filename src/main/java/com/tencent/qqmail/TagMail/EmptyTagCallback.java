/*
 * Cancel listener for the tag save request. onValue ignores its argument and does nothing, and it
 * does not use the stored activity.
 */
package com.tencent.qqmail.TagMail;

import com.tencent.qqmail.Model.ObjectReceiver;

   //空回调，不做任何处理
  final class EmptyTagCallback
      implements ObjectReceiver
   {
      public final void onValue(Object obj)
      {
      }

      EmptyTagCallback(final TagMailActivity activity)
      {
         super();
         this.activity = activity;
      }
      
      final TagMailActivity activity;
   }
