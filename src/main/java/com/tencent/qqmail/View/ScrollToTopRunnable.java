/*
 * Scrolls the browser list to row 0. It animates with smoothScrollToPosition on API 8 and above
 * and falls back to an immediate setSelection on older versions.
 */
package com.tencent.qqmail.View;

final class ScrollToTopRunnable implements Runnable {
	final AttachmentFileBrowser browser;

	ScrollToTopRunnable(AttachmentFileBrowser attachmentfilebrowser) {
		super();
		browser = attachmentfilebrowser;
	}

	public final void run() {
		if (android.os.Build.VERSION.SDK_INT >= 8) {
			browser.listView.smoothScrollToPosition(0, 0);
		} else {
			browser.listView.setSelection(0);
		}
	}
}
