/*
 * Animation listener that sets one fixed child of webView.mToolBar to GONE when the animation
 * ends. The view therefore stays visible for the whole animation. Start and repeat events are
 * ignored.
 */
package com.tencent.qqmail.View;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class ToolbarAnimationListener implements AnimationListener {
    final TitleBarWebView webView;

    ToolbarAnimationListener(TitleBarWebView titlebarwebview) {
        webView = titlebarwebview;
    }

    public final void onAnimationEnd(Animation animation) {
        webView.mToolBar.findViewById(0x7f09014e).setVisibility(View.GONE);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
