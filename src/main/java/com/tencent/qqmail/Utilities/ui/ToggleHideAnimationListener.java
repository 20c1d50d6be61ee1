/*
 * Animation end handler for QMToggleView that clears the owner's animating flag and sets its
 * hidden state. When hideOnEnd is true, the owner is marked not hidden and left visible; when it
 * is false, the owner is marked hidden and set INVISIBLE.
 */
package com.tencent.qqmail.Utilities.ui;

import android.view.View;
import android.view.animation.Animation;

final class ToggleHideAnimationListener implements Animation.AnimationListener {
    final QMToggleView owner;
    final boolean hideOnEnd;

    ToggleHideAnimationListener(final QMToggleView owner, final boolean hideOnEnd) {
        this.owner = owner;
        this.hideOnEnd = hideOnEnd;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        if (this.hideOnEnd) {
            this.owner.hidden = false;
            this.owner.animating = false;
            return;
        }
        this.owner.hidden = true;
        this.owner.animating = false;
        this.owner.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }
}
