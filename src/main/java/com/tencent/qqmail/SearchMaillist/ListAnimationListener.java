/*
 * Re-enables the search list when a row's load-in animation ends. MailListAdapter attaches it to
 * the row at previousCount; the start and repeat callbacks do nothing.
 */
package com.tencent.qqmail.SearchMaillist;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class ListAnimationListener implements AnimationListener {
	final MailListAdapter adapter;
	
	ListAnimationListener(MailListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onAnimationEnd(Animation anim) {
		adapter.list.setListEnabled(true);
	}

	@Override
	public final void onAnimationRepeat(Animation anim) {
	}

	@Override
	public final void onAnimationStart(Animation anim) {
	}
}
