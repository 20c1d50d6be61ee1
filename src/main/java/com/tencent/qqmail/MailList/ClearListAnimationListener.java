/*
 * Counts finished animations through the activity. When the count returned on an animation end
 * equals pendingAnimations, it empties the pending-removal list, then hides and empties
 * listContainer.
 */
package com.tencent.qqmail.MailList;

import android.view.animation.Animation;

import java.util.List;

final class ClearListAnimationListener implements android.view.animation.Animation.AnimationListener {
    final List pendingRemoveList;
    final MailListActivity activity;

    ClearListAnimationListener(MailListActivity mailListactivity, List list) {
        activity = mailListactivity;
        pendingRemoveList = list;
    }

    public final void onAnimationEnd(Animation animation) {
        if (MailListActivity.incrementAnimDoneCount(activity) == activity.pendingAnimations) {
            pendingRemoveList.clear();
            // 8 is View.GONE, so the emptied container no longer takes part in layout.
            activity.listContainer.setVisibility(8);
            activity.listContainer.removeAllViews();
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
