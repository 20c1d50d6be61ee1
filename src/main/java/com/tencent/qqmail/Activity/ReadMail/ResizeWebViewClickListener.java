/*
 * Toggles the mail detail header between expanded and collapsed by rebinding the current mail with
 * the opposite of its present expanded state. It then resizes the error and progress fill views to
 * match.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import com.tencent.qqmail.Model.UIDomain.MailUI;
import com.tencent.qqmail.View.ReadMailDetailView;

final class ResizeWebViewClickListener implements OnClickListener {
   final ReadMailActivity activity;
   
   ResizeWebViewClickListener(ReadMailActivity paramReadMailActivity)
   {
      activity = paramReadMailActivity;
   }
   
   @Override
   public final void onClick(View paramView) {
      
      if (activity.mWebView != null) {
            // When a web view exists, it first gets full width (-1 is MATCH_PARENT) and a fixed
            // height of 40000 pixels, and is redrawn after the rebind.
            activity.mWebView.setLayoutParams(new FrameLayout.LayoutParams(-1, 40000));
            ReadMailDetailView view = activity.detailView;
            MailUI ui = activity.mailData;
            boolean flag = !activity.detailView.isExpanded();
            view.bindMail(ui, flag);
            activity.mWebView.invalidate();
      } else {
            activity.detailView.bindMail(activity.mailData, !activity.detailView.isExpanded());
      }
      activity.resizeErrorAndProgressFill();
   }
}
