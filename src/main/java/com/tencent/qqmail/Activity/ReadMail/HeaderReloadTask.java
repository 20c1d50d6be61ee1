/*
 * On the UI thread, rebuilds the mail header unless the activity has finished. It then scrolls the
 * web view back to the top and keeps its current horizontal offset.
 */
package com.tencent.qqmail.Activity.ReadMail;

final class HeaderReloadTask implements Runnable {
	final HeaderReloadListener owner;
	
	HeaderReloadTask(HeaderReloadListener owner) {
		this.owner = owner;
	}	
	
	@Override
	public final void run() {
		if (this.owner.activity.hasfinish) return;

		this.owner.activity.reloadHeader();
		if (this.owner.activity.mWebView != null) {
			this.owner.activity.mWebView.smoothScrollTo(this.owner.activity.mWebView.getScrollX(), 0, -1);
		}	
	}
}
