/*
 * Smoothly scrolls the mail web view back to its top when tapped. The tap is ignored while the
 * reading screen has no web view.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.view.View;
import android.view.View.OnClickListener;

final class ScrollToTopClickListener implements OnClickListener {
   final ReadMailActivity activity;
   
   ScrollToTopClickListener(ReadMailActivity paramReadMailActivity)
   {
      activity = paramReadMailActivity;
   }
   
   @Override
   public final void onClick(View paramView) {
      
      if (activity.mWebView != null) {
            activity.mWebView.smoothToTop();
      }
    }
}
