/*
 * Cancel-button handler for the tag screen: it closes TagMailActivity, then makes the clicked view
 * unclickable.
 */
package com.tencent.qqmail.TagMail;

import android.view.View;

final class CancelClickListener
   implements View.OnClickListener
{

   CancelClickListener(final TagMailActivity activity)
   {
      super();
      this.activity = activity;
   }
   
   public final void onClick(View view)
   {
      activity.closeActivity();
      view.setClickable(false);
   }
      
   final TagMailActivity activity;
}
