/*
 * When the snapshot animation ends, resets the footer button selection and hides the snapshot
 * image, so the live content shows again. The context is cast to ReadMailActivity, so the animator
 * must be built with that activity. The start and repeat callbacks do nothing.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class SnapshotAnimationListener implements AnimationListener {

    final SnapshotAnimator animator;
    
    SnapshotAnimationListener(SnapshotAnimator animator) {
        this.animator = animator;
    }

    public final void onAnimationEnd(Animation arg0) {
        ReadMailActivity activity = (ReadMailActivity) animator.context;
        if (activity != null) {
            activity.SetFootBarBtnUNSelected();
        }
        animator.imageView.setVisibility(View.GONE);
    }

    public final void onAnimationRepeat(Animation arg0) {
        // Not used.
    }

    public final void onAnimationStart(Animation arg0) {
        // Not used.
    }
}
