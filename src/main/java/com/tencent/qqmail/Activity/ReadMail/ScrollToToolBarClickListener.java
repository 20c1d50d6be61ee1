/*
 * Smoothly scrolls the mail web view to its tool bar when tapped. Nothing happens while the
 * reading screen has no web view.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.view.View;
import android.view.View.OnClickListener;

final class ScrollToToolBarClickListener implements OnClickListener {
   final ReadMailActivity activity;
   
   ScrollToToolBarClickListener(ReadMailActivity paramReadMailActivity)
   {
      activity = paramReadMailActivity;
   }
   
   @Override
   public final void onClick(View paramView) {
      if (activity.mWebView != null) {
            activity.mWebView.smoothToToolBar();
      }
    }
}
