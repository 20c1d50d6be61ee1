/*
 * Hides the loading indicator when the preview WebView finishes a page or fails. On the first load
 * error it falls back to rendering the file's text directly. The fragment's fallbackLoaded flag
 * limits that fallback to one attempt; later errors only show a toast.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PreviewWebViewClient extends WebViewClient {
	final FragmentFactory fragment;

	PreviewWebViewClient(FragmentFactory fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageFinished(WebView webview, String s) {
		super.onPageFinished(webview, s);
		PreviewAttachmentActivity.hideLoadingProgress();
	}

	@Override
	public final void onReceivedError(WebView webview, int i, String s,
			String s1) {
		super.onReceivedError(webview, i, s, s1);
		// The flag is set before reloading, so an error from the fallback page itself takes the
		// else branch instead of retrying again.
		if (!fragment.fallbackLoaded) {
			fragment.fallbackLoaded = true;
			AttachmentUtils.showToast(fragment.getActivity(), 2131427511,
					"\u9644\u4ef6\u6587\u672c\u683c\u5f0f\u4e0d\u517c\u5bb9\uFF0C"
							+ "\u5C06\u4F7F\u7528\u517C\u5BB9\u683C\u5F0F\u6253\u5F00");
			fragment.getActivity();
			// Retry by rendering the file's text directly as GBK-encoded HTML.
			webview.loadDataWithBaseURL(s1,
					AttachmentUtils.readFileText(fragment.url), "text/html",
					"GBK", s1);
		} else {
			AttachmentUtils
					.showToast(fragment.getActivity(), 2131427511,
							"\u4E0D\u652F\u6301\u8BE5\u9644\u4EF6\u539F"
									+ "\u672C\u683C\u5F0F,"
									+ "\u8BF7\u5C1D\u8BD5\u4F7F\u7528\u5176\u4ED6"
									+ "\u5E94\u7528\u6253\u5F00");
		}
		PreviewAttachmentActivity.hideLoadingProgress();
	}
}
