/*
 * Shows a large mail attachment through a WebView page. onCreate reads the serialized attach
 * extra, sets up the WebView and loads the address built by getWapUrl, and that call also starts
 * an AttachmentLoader thread. fetchDownloadUrl is a blocking HTTP fetch for a worker thread. It
 * stores the body in downloadContent, reports to contentHandler, and shares retryCount across its
 * recursive retries. The static cookie helpers and startRequest wrap the platform CookieManager
 * and the auto-login flow.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.Model.QMDomain.MailBigAttach;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.TitleBarHolder;
import com.tencent.qqmail.Utilities.QMNetwork.MailHostConfig;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkUtil;
import com.tencent.qqmail.Utilities.QMNetwork.RequestCallback;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.html.StringUtil;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class LargeAttachmentActivity extends BaseActivity
{
  MailBigAttach attach;
  Handler contentHandler = new LargeAttachmentHandler(this);
  boolean loadingDone = false;
  /**
   * Holds the last non-empty body read by fetchDownloadUrl; it is set before message 0 is posted,
   * so the handler can read it.
   */
  String downloadContent = "";
  ProgressBar progressBar;
  /**
   * Counts failed attempts in fetchDownloadUrl's reporting mode; it is capped at 20 and reset to 0
   * on any 200 response.
   */
  int retryCount;
  
  Handler handler = new LargeAttachmentWapHandler(this);
  TitleBarHolder topbar;
  WebView webView;

  /**
   * Moves the download URL onto MailHostConfig.BASE_URL and swaps t=exs_ftn_download for
   * t=ftnExs_Key before the GET. With paramBoolean true, an empty body posts message 2, and a
   * non-empty body is kept in downloadContent and posted as message 0 carrying paramString. With
   * it false, the body or "" is simply returned. A retry's result reaches the caller only through
   * contentHandler, because this call still returns "".
   */
  final String fetchDownloadUrl(boolean paramBoolean, String paramString)
  {
    // A new client is made for each attempt, and the finally block shuts its connection manager
    // down whether the request succeeded, failed or threw.
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
    try
    {
      String str1 = this.attach.getDownloadUrl().replace("http://mail.qq.com", MailHostConfig.BASE_URL).replace("t=exs_ftn_download", "t=ftnExs_Key");
      HttpResponse localHttpResponse = localDefaultHttpClient.execute(new HttpGet(str1));
      if (localHttpResponse.getStatusLine().getStatusCode() == 200)
      {
        String str2 = EntityUtils.toString(localHttpResponse.getEntity()).trim();
        if (paramBoolean)
        {
          if (str2.trim().equals(""))
          {
            this.contentHandler.sendEmptyMessage(2);
            return "";
          }
          this.downloadContent = str2;
          Message localMessage = this.contentHandler.obtainMessage();
          localMessage.what = 0;
          localMessage.obj = paramString;
          this.contentHandler.sendMessage(localMessage);
        }
        // Resetting here gives a later call the full 20 retries again.
        this.retryCount = 0;
        return str2;
      }
    }
    catch (Exception localException)
    {
      // failures fall through to the retry below
    }
    finally
    {
      localDefaultHttpClient.getConnectionManager().shutdown();
    }
    // Reached on an exception or a non-200 status. Starting from retryCount 0 this allows at most
    // 21 attempts: the first one plus 20 retries.
    if ((paramBoolean) && (this.retryCount < 20))
    {
      this.retryCount = (1 + this.retryCount);
      fetchDownloadUrl(true, paramString);
    }
    return "";
  }

  /**
   * Returns true, after showing a toast, only on SDK 8 or lower when the size text has an "m" or
   * "g" unit and its size in megabytes is at least 50. For example, "60 MB" becomes "60 mb", then "60 ", and
   * 60 >= 50 gives true. Any parse failure returns false, so the download is allowed.
   */
  final boolean isTooLargeForDevice()
  {
    try
    {
      if (Integer.parseInt(Build.VERSION.SDK) > 8)
        return false;
      String str = this.attach.getSize().toLowerCase().trim();
      if (str.contains("k"))
        return false;
      if (((!str.contains("m")) && (!str.contains("g"))) || (!(Float.parseFloat(str.replace("m", "").replace("g", "").replace("k", "").replace("b", "").replace("t", "")) * (str.contains("g") ? 1024.0F : 1.0F) >= 50.0F)))
        return false;
      AttachmentUtils.showToast(this, 2131427511, "您的手机版本过低，无法下载50M以上的超大附件");
      return true;
    }
    catch (Exception localException)
    {
      return false;
    }
  }

  /**
   * Returns the value of the first pair named paramString1 in paramString2 parsed on "&", or ""
   * when none matches. Callers build URLs with this "" rather than null.
   */
  private static String getQueryParam(String paramString1, String paramString2)
  {
    for (NameValuePair localNameValuePair : (List<NameValuePair>)StringUtil.parseQueryString(paramString2, "&"))
    {
      if (localNameValuePair.getName().equals(paramString1))
        return localNameValuePair.getValue();
    }
    return "";
  }

  /**
   * Runs an auto-login, and its callback notifies both listeners; the activity is passed in
   * because the method is static.
   */
  static void startRequest(LargeAttachmentActivity paramLargeAttachmentActivity)
  {
    RequestCallback localRequestCallback = new RequestCallback();
    localRequestCallback.addListener(new NetworkDoneCallback(paramLargeAttachmentActivity));
    localRequestCallback.addListener(new SessionIdCallback(paramLargeAttachmentActivity));
    LoginManager.getInstance().loginWithAutoLogin(localRequestCallback);
  }

  /**
   * Writes a cookie for the URL into the WebView cookie store; createInstance must come before
   * CookieSyncManager.getInstance, and sync pushes the change out.
   */
  static void setCookie(String paramString1, String paramString2)
  {
    CookieSyncManager.createInstance(QMApplicationContext.sharedInstance());
    CookieManager localCookieManager = CookieManager.getInstance();
    localCookieManager.setAcceptCookie(true);
    localCookieManager.setCookie(paramString1, paramString2);
    CookieSyncManager.getInstance().sync();
  }

  /**
   * A null sid falls back to the sid parameter of the attachment URL. k is read from the part
   * after the last "?", prefixed with "&", while code is read from the whole URL. The two are
   * joined with a comma, so k "abc" and code "12" give "k=abc,12". Every call also starts a new
   * AttachmentLoader thread.
   */
  final String getWapUrl(String paramString)
  {
    String str1;
    if (paramString == null)
      str1 = getQueryParam("sid", this.attach.getDownloadUrl());
    else
      str1 = paramString;
    String[] arrayOfString = this.attach.getDownloadUrl().split("\\?");
    String str2 = MailHostConfig.BASE_URL + "/cgi-bin/ftnExs_download?t=exs_ftnapp_download_android&f=xhtml&k=" + getQueryParam("k", "&" + arrayOfString[(-1 + arrayOfString.length)]) + "," + getQueryParam("code", this.attach.getDownloadUrl()) + "&sid=" + str1 + "&iswifi=" + NetworkUtil.isWifi(this);
    new Thread(new AttachmentLoader(this)).start();
    return str2;
  }

  /**
   * Reads from the same cookie store that setCookie writes to.
   */
  static String getCookie(String paramString)
  {
    CookieSyncManager.createInstance(QMApplicationContext.sharedInstance());
    CookieManager localCookieManager = CookieManager.getInstance();
    localCookieManager.setAcceptCookie(true);
    return localCookieManager.getCookie(paramString);
  }

  /**
   * The exit transition is applied after super.finish so that it replaces the default one.
   */
  public void finish()
  {
    super.finish();
    overridePendingTransition(2130968607, 2130968598);
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    getWindow().addFlags(128);
    setContentView(2130903040);
    this.topbar = getTopbar();
    // Without the attach extra only a toast is shown; no views are looked up and nothing is
    // loaded.
    if (getIntent().getSerializableExtra("attach") == null)
    {
      AttachmentUtils.showToast(this, 2131427512, "");
      return;
    }
    this.attach = ((MailBigAttach)getIntent().getSerializableExtra("attach"));
    this.topbar.setSubtitle(this.attach.getName());
    this.topbar.setSecondButtonText("关闭");
    this.topbar.getSecondButton().setOnClickListener(new FinishClickListener(this));
    this.progressBar = ((ProgressBar)findViewById(2131296259));
    this.webView = ((WebView)findViewById(2131296258));
    this.webView.setWebViewClient(new LargeAttachmentWebViewClient(this));
    this.webView.getSettings().setSupportZoom(true);
    this.webView.getSettings().setBuiltInZoomControls(false);
    this.webView.getSettings().setAllowFileAccess(true);
    this.webView.getSettings().setLoadsImagesAutomatically(true);
    this.webView.getSettings().setSavePassword(false);
    this.webView.getSettings().setSaveFormData(false);
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    this.webView.getSettings().setDefaultTextEncodingName("utf-8");
    // Only the last encoding call counts, so the default encoding ends up as GBK.
    this.webView.getSettings().setDefaultTextEncodingName("GBK");
    this.webView.getSettings().setAppCacheMaxSize(8388608L);
    this.webView.getSettings().setAppCacheEnabled(true);
    // The app cache path is set only when the storage directories could be made.
    if (AttachmentUtils.ensureStorageDirs())
      this.webView.getSettings().setAppCachePath(AttachmentUtils.CACHE_DIR);
    this.webView.getSettings().setCacheMode(1);
    this.webView.setDownloadListener(new LargeAttachmentDownloadListener(this, (byte)0));
    this.webView.setWebChromeClient(new LargeAttachmentChromeClient(this));
    // Loading starts only after all settings and clients are attached, and this same call starts
    // the loader thread.
    this.webView.loadUrl(getWapUrl(null));
  }

  /**
   * For key code 4, steps back through the WebView history while any exists; on the first page the
   * key goes to the default handling.
   */
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if ((paramInt == 4) && (this.webView.canGoBack()))
    {
      this.webView.goBack();
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
