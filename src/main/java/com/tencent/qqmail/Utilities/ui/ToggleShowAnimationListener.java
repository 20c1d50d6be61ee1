/*
 * Animation listener for QMToggleView that marks the owner as animating when the animation starts.
 * When it ends, it starts a second animation on the content view, built by createAnimation with
 * the same show flag, and makes the content view visible first for a show. toggleListener is
 * called unchecked at both start and end, so it must be set before this animation runs.
 */
package com.tencent.qqmail.Utilities.ui;

import android.view.View;
import android.view.animation.Animation;

final class ToggleShowAnimationListener implements Animation.AnimationListener {
    final QMToggleView owner;
    final boolean show;

    ToggleShowAnimationListener(final QMToggleView owner, final boolean show) {
        this.owner = owner;
        this.show = show;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        this.owner.animating = true;
        this.owner.toggleListener.onToggleOn(this.owner);
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.owner.toggleListener.onToggleOff(this.owner);
        if (this.show) {
            this.owner.contentView.setVisibility(View.VISIBLE);
            this.owner.contentView.startAnimation(QMToggleView.createAnimation(this.owner, true));
            return;
        }
        this.owner.contentView.startAnimation(QMToggleView.createAnimation(this.owner, false));
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }
}
