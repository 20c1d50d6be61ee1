package com.tencent.qqmail.MailList;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Set on rows that slide in after a render; when a row's animation ends, scrolling is allowed
 * again.
 */
final class ItemAnimationListener implements AnimationListener {
	final MailListAdapter adapter;

	ItemAnimationListener(MailListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		adapter.activity.setScrollEnabled(true);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
