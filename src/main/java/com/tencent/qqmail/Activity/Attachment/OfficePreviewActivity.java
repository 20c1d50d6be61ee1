/*
 * Shows an Office attachment as an HTML page rendered by the mail server, inside a WebView.
 * onCreate reads the serialized MailAttach from the intent and configures the WebView. It then
 * builds a viewdocument URL with getWapUrl, writes the cookies for that URL back into the cookie
 * store, and loads it. The static helpers take the activity as an argument, so the handler, web
 * view client and callbacks built with `this` can reach its state. requestPreview runs an
 * auto-login and reports through an error listener and a load listener.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.R;
import com.tencent.qqmail.TitleBarHolder;
import com.tencent.qqmail.Model.QMDomain.MailAttach;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.Utilities.QMNetwork.MailHostConfig;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkManager;
import com.tencent.qqmail.Utilities.QMNetwork.RequestCallback;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.html.StringUtil;

import java.util.Iterator;

import org.apache.http.NameValuePair;

public class OfficePreviewActivity extends BaseActivity {
	private MailAttach attach;
	WebView webView;
	ProgressBar progressBar;
	private TitleBarHolder topbar;
	/**
	 * Starts false and is only set to true through setPageLoaded.
	 */
	boolean pageLoaded;
	Handler handler;

	public OfficePreviewActivity() {
		pageLoaded = false;
		handler = new OfficePreviewHandler(this);
	}

	/**
	 * Walks the pairs that StringUtil.parseNameValuePairs produces after splitting s1 on "&", and
	 * returns the value of the first pair whose name equals s exactly. Returns an empty string,
	 * never null, when no pair matches.
	 */
	private static String getQueryParam(String s, String s1) {
		for (Iterator<NameValuePair> iterator = StringUtil.parseNameValuePairs(s1, "&").iterator(); iterator.hasNext();) {
			NameValuePair namevaluepair = iterator.next();
			if (namevaluepair.getName().equals(s))
				return namevaluepair.getValue();
		}

		return "";
	}

	/**
	 * Always returns true after setting the flag, so a caller can use it inside a boolean
	 * expression.
	 */
	static boolean setPageLoaded(OfficePreviewActivity activity) {
		activity.pageLoaded = true;
		return true;
	}

	/**
	 * Both listeners go on one RequestCallback, so the login result reaches PreviewErrorCallback
	 * and PreviewLoadCallback, each holding this activity.
	 */
	static void requestPreview(OfficePreviewActivity activity) {
		RequestCallback callback = new RequestCallback();
		callback.addListener(new PreviewErrorCallback(activity));
		callback.addListener(new PreviewLoadCallback(activity));
		LoginManager.getInstance().loginWithAutoLogin(callback);
	}

	static String getCookies(String s) {
		// CookieSyncManager.createInstance must run before the WebView cookie store is used on
		// older Android releases. getCookie may return null when no cookie exists for the URL.
		CookieSyncManager.createInstance(QMApplicationContext.sharedInstance());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		return cookieManager.getCookie(s);
	}

	final String getWapUrl(String s) {
		String s1 = attach.getDownloadUrl();
		// Side effect: the sid-appended URL is written back into attach, so the attachment's URL
		// changes with every call.
		attach.setDownloadUrl(QMNetworkManager.appendSid(s1));
		s1 = attach.getDownloadUrl();
		s1 = getQueryParam("filename", s1);
		// With a null sid, as passed from onCreate, the sid is read back out of the download URL
		// that now carries the appended one.
		if (s == null)
			s = getQueryParam("sid", attach.getDownloadUrl());
		// The mail id comes from the "id" intent extra. filename and sid are copied in as
		// getQueryParam returned them, with no further encoding.
		String s2 = (new StringBuilder()).append(MailHostConfig.BASE_URL).append("/cgi-bin/viewdocument").append("?sid=").append(s).append("&filename=").append(s1).append("&mailid=").append(
				getIntent().getStringExtra("id")).append("&viewtype=html").append("&appview=1").append("&retry=true").toString();
		String s3 = attach.getDownloadUrl();
		// group attachments also pass their source url, built from the first query parameter
		if (s3.contains("att=")) {
			s3 = attach.getDownloadUrl();
			// Takes the text after the last "?" and keeps the part before its first "&". For
			// example, ".../download?att=abc&x=1" gives "att=abc", then
			// "/cgi-bin/groupattachment?att=abc", which Uri.encode turns into
			// "%2Fcgi-bin%2Fgroupattachment%3Fatt%3Dabc" before it is appended as resurl.
			String s4 = s3.split("\\?")[s3.split("\\?").length - 1];
			s3 = s4.split("&")[0];
			s3 = (new StringBuilder()).append("?").append(s3).toString();
			s3 = (new StringBuilder()).append("/cgi-bin/groupattachment").append(s3).toString();
			s3 = Uri.encode(s3);
			s2 = (new StringBuilder()).append(s2).append("&").append("resurl=").append(s3).toString();
		}
		return s2;
	}

	static void setCookies(String s, String s1) {
		CookieSyncManager.createInstance(QMApplicationContext.sharedInstance());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(s, s1);
		// sync flushes the new cookie to persistent storage, so the WebView request can send it.
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_not_move, R.anim.slide_out_to_right);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attach_office);
		// Without the "attach" extra, only a toast is shown; the WebView is never set up and the
		// activity stays open.
		if (getIntent().getSerializableExtra("attach") != null) {
			progressBar = (ProgressBar) findViewById(R.id.progress_office);
			attach = (MailAttach) getIntent().getSerializableExtra("attach");
			getTopbar().setSubtitle(attach.getName());
			
			webView = (WebView) findViewById(R.id.attach_web_view);
			webView.setWebViewClient(new OfficePreviewWebViewClient(this));
			AttachmentUtils.hideZoomControls(webView);

			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setLoadsImagesAutomatically(true);
			// Passwords and form data typed into the preview page are not stored by the WebView.
			webView.getSettings().setSavePassword(false);
			webView.getSettings().setSaveFormData(false);
			webView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webView.getSettings().setJavaScriptEnabled(true);
			// GBK is used only for pages that declare no charset of their own.
			webView.getSettings().setDefaultTextEncodingName("GBK");
			webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
			webView.getSettings().setAppCacheEnabled(true);
			// The app cache path is set only when the storage directories exist; otherwise the
			// WebView's default cache location applies.
			if(AttachmentUtils.ensureStorageDirs())
				webView.getSettings().setAppCachePath(AttachmentUtils.CACHE_DIR);
			webView.getSettings().setCacheMode(
					WebSettings.LOAD_CACHE_ELSE_NETWORK);
			AttachType itype = attach.getItype();
			// Word and Excel attachments open at 80 percent scale; every other type opens at 40
			// percent.
			if (itype == AttachType.WORD || itype == AttachType.EXL) {
				webView.setInitialScale(80);
			} else
				webView.setInitialScale(40);
			
			String wapUrl = getWapUrl(null);
			// Cookies are re-set on the exact URL before loadUrl, so the first request already
			// carries the session cookies.
			setCookies(wapUrl, StringUtil.getCookies(getCookies(wapUrl)));
			webView.loadUrl(wapUrl);
			
			topbar = getTopbar();
			topbar.setSubtitle(attach.getName());
			final Button button = topbar.getSecondButton();
			topbar.setSecondButtonText("关闭");
			// The close button's listener holds this activity.
			button.setOnClickListener(new CloseClickListener(this));
		} else {
			AttachmentUtils.showToast(this, R.string.attachment_download_failed,
					"");
		}
	}
}
