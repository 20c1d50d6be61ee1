/*
 * Runs on a background thread and fetches explorer.url itself before the WebView sees it. A 2xx
 * reply whose Set-Cookie header lacks "session=timeout" is read into explorer.htmlContent and
 * injected by LoadHtmlRunnable. A timed-out session starts auto-login, and its outcome is handled
 * by SessionTimeoutCallback or FallbackLoadCallback. Any exception falls back to
 * ReloadUrlRunnable, which lets the WebView load the url directly.
 */
package com.tencent.qqmail.Activity.WebViewExplorer;

import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.QMNetwork.RequestCallback;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class FetchUrlTask implements Runnable {
    final WebViewExplorer explorer;

    FetchUrlTask(WebViewExplorer webViewExplorer) {
        this.explorer = webViewExplorer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HttpURLConnection httpURLConnection;
        try {
            httpURLConnection = (HttpURLConnection) new URL(this.explorer.url).openConnection();
            try {
                httpURLConnection.setInstanceFollowRedirects(true);
                int responseCode = httpURLConnection.getResponseCode();
                // A non-2xx status, e.g. 404 or 500, is turned into an exception so the
                // direct-load fallback at the end runs.
                if (responseCode < 200 || responseCode >= 300) {
                    throw new IOException("webview get network Error");
                }
                String headerField = httpURLConnection.getHeaderField("Set-Cookie");
                // A missing Set-Cookie header counts as no timeout.
                boolean isSessionTimeout = headerField != null ? headerField.contains("session=timeout") : false;
                if (!isSessionTimeout) {
                    String content = this.explorer.getContent(httpURLConnection);
                    this.explorer.htmlContent = content;
                    new StringBuilder("WebViewExplorer isTencentUrl:").append(this.explorer.url)
                            .append("isSessionTimeout").append(isSessionTimeout).append("content").append(content)
                            .toString();
                    UiThreadHelper.runOnUiThread(new LoadHtmlRunnable(this, content));
                } else {
                    // session expired: log in again, then load the page
                    RequestCallback requestCallback = new RequestCallback();
                    requestCallback.setErrorCallback(new SessionTimeoutCallback(this));
                    requestCallback.setResponseCallback(new FallbackLoadCallback(this));
                    LoginManager.getInstance().loginWithAutoLogin(requestCallback);
                }
                httpURLConnection.disconnect();
                return;
            } catch (Exception e) {
            }
        } catch (Exception e2) {
            // URL parsing or openConnection failed, so there is no connection to close.
            httpURLConnection = null;
        }
        new StringBuilder("WebViewExplorer hasException isTencentUrl:").append(this.explorer.url).toString();
        // Reached from either catch. An exception in the inner block leaves the connection set, so
        // it is closed here.
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
        UiThreadHelper.runOnUiThread(new ReloadUrlRunnable(this));
    }
}
