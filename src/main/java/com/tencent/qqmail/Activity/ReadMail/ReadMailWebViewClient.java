/*
 * Keeps the mail body web view's height in step with what it loads and sends every link tap in the
 * body to another screen. Each loaded resource and each finished page resets the activity's web
 * view content height and redraws it. Links are checked in order: mailto links open compose with
 * the parsed URI, and big-attachment download links go through getWapUrl before opening in
 * WebViewExplorer. All other links open in WebViewExplorer unchanged.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.qqmail.Activity.Compose.ComposeActivity;
import com.tencent.qqmail.Activity.WebViewExplorer.WebViewExplorer;
import com.tencent.qqmail.Utilities.html.StringUtil;

final class ReadMailWebViewClient extends WebViewClient
{
  final ReadMailActivity activity;

  ReadMailWebViewClient(ReadMailActivity paramReadMailActivity)
  {
    this.activity = paramReadMailActivity;
  }

  @Override
  public final void onLoadResource(WebView paramWebView, String paramString)
  {
    // The URL is normalized before it is passed to the base class; the height reset follows
    // because a loaded resource can change the content size.
    super.onLoadResource(paramWebView, StringUtil.normalizeUrl(paramString));
    // The activity's web view can be null, and then only the base call happens.
    if (this.activity.mWebView != null)
    {
      this.activity.mWebView.resetContentHeight();
      this.activity.mWebView.invalidate();
    }
  }

  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    if (this.activity.mWebView != null)
    {
      this.activity.mWebView.resetContentHeight();
      this.activity.mWebView.invalidate();
    }
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // Checked first, so a mailto link that also contains the download path still opens compose.
    if (paramString.startsWith("mailto:"))
    {
      Intent localIntent2 = new Intent(this.activity, ComposeActivity.class);
      localIntent2.putExtra("uri", Uri.parse(paramString));
      this.activity.startActivity(localIntent2);
      return true;
    }
    if (paramString.contains("/cgi-bin/ftnExs_download?"))
    {
      String str = this.activity.getWapUrl(paramString);
      Intent localIntent1 = new Intent(this.activity, WebViewExplorer.class);
      localIntent1.putExtra("url", str);
      this.activity.startActivity(localIntent1);
      return true;
    }
    Intent localIntent = new Intent(this.activity, WebViewExplorer.class);
    localIntent.putExtra("url", paramString);
    this.activity.startActivity(localIntent);
    // Returning true in every case means the body web view never navigates away from the mail
    // itself.
    return true;
  }
}
