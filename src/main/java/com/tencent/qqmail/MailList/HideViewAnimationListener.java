/*
 * Runs only when its animation ends, and then does two things: it resets the load-more view to a
 * fixed drawable resource, keeping its padding, and it adds to the activity's shared count of
 * finished animations. The pending-removal list and the list overlay are torn down only by the end
 * that makes the count match.
 */
package com.tencent.qqmail.MailList;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.qqmail.Utilities.ui.AttachmentUtil;

import java.util.List;

final class HideViewAnimationListener implements android.view.animation.Animation.AnimationListener {
    final View loadMoreView;
    final MailListActivity activity;
    final List pendingRemoveList;

    HideViewAnimationListener(MailListActivity mailListactivity, View view, List list) {
        activity = mailListactivity;
        loadMoreView = view;
        pendingRemoveList = list;
    }

    public final void onAnimationEnd(Animation animation) {
        // The background reset runs on every end and before the count check, so the view is
        // restyled even while other animations are still running.
        AttachmentUtil.setBackgroundKeepPadding(loadMoreView, 0x7f020016);
        // The overlay is cleared only if incrementAnimDoneCount returns pendingAnimations when the animation
        // ends. Otherwise pending removals stay queued. 8 is View.GONE.
        if (MailListActivity.incrementAnimDoneCount(activity) == activity.pendingAnimations) {
            pendingRemoveList.clear();
            activity.listContainer.setVisibility(8);
            activity.listContainer.removeAllViews();
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
