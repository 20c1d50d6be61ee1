/*
 * Activity that shows the url from its "url" intent extra in a TitleBarWebView, with the "title"
 * extra as subtitle, plus back, forward, reload and open-externally buttons and an action sheet.
 * Urls containing "cgi-bin" get appendSid and are fetched first by FetchUrlTask on a background
 * thread, which injects the HTML or falls back to a direct load; all other urls load straight into
 * the WebView. The listener and runnable classes of this package hold this activity and share its
 * package-private fields url, htmlContent, webView and the navigation buttons.
 */
package com.tencent.qqmail.Activity.WebViewExplorer;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ZoomButtonsController;

import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;
import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.R;
import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.QMNetwork.MailHostConfig;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkManager;
import com.tencent.qqmail.Utilities.ui.ActionSheet;
import com.tencent.qqmail.Utilities.html.StringUtil;
import com.tencent.qqmail.Utilities.format.BufferSizes;
import com.tencent.qqmail.View.TitleBarWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class WebViewExplorer extends BaseActivity {
    /**
     * Written by FetchUrlTask on its background thread and read in onPageFinished; it is non-null
     * only after a successful fetch.
     */
    String htmlContent = null;
    ImageButton nextBtn;
    ImageButton previousBtn;
    /**
     * Starts as the intent's url and may be replaced by appendSid in onCreate and
     * ApplyUrlRunnable.
     */
    String url;
    /**
     * Set to null in onDestroy; the posted runnables check for that.
     */
    TitleBarWebView webView;
    private Map extraHeader;
    public ActionSheet menuDialog;
    private String noTitle;
    private ProgressBar progressBar;
    private Button backBtn;
    private ImageButton reloadBtn;
    private ImageButton systemOpenBtn;

    /**
     * Must run after initWidge has looked up the buttons. Back and forward start disabled;
     * ExplorerWebViewClient enables them from the WebView's history.
     */
    private void bindListener() {
        this.topbar.getContentPanel().setOnClickListener(new ScrollToTopListener(this));
        this.nextBtn.setEnabled(false);
        this.previousBtn.setEnabled(false);
        this.backBtn.setOnClickListener(new CloseClickListener(this));
        this.nextBtn.setOnClickListener(new ForwardClickListener(this));
        this.previousBtn.setOnClickListener(new BackClickListener(this));
        this.reloadBtn.setOnClickListener(new ReloadClickListener(this));
        this.systemOpenBtn.setOnClickListener(new OpenInBrowserListener(this));
    }

    /**
     * Reads the whole body in chunks of BufferSizes.maxBufferSize and decodes it with
     * MailHostConfig.CHARSET; i sums the bytes read, which equals the buffered length. A
     * NullPointerException from the stream is rethrown as IOException.
     */
    final String getContent(HttpURLConnection httpURLConnection) throws IOException {
        InputStream inputStream = httpURLConnection.getInputStream();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[BufferSizes.maxBufferSize.intValue()];
        int i = 0;
        try {
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
                i += read;
            }
        } catch (NullPointerException e) {
            throw new IOException("InputStream is null beacause it not be thread safe.");
        }
        inputStream.close();
        return new String(byteArrayOutputStream.toByteArray(), 0, i, MailHostConfig.CHARSET);
    }

    private String getCookies(String str) {
        // Returns the WebView cookie string stored for the url, which may be null.
        CookieSyncManager.createInstance(QMApplicationContext.sharedInstance());
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        return instance.getCookie(str);
    }

    final String getUrl(String str) {
        if (str.startsWith("http") || !(str.contains("http") || str.contains("https"))) {
            return str;
        }
        return "" + str.substring(str.indexOf("http"));
    }

    /**
     * Network I/O is not allowed on the UI thread, so the fetch runs on a new thread and posts its
     * result back.
     */
    private void handleTencentUrl() {
        UiThreadHelper.runOnNewThread(new FetchUrlTask(this));
    }

    final void hideloading() {
        // 8 is View.GONE and 0 is View.VISIBLE; showloading does the reverse.
        this.progressBar.setVisibility(8);
        this.reloadBtn.setVisibility(0);
    }

    private void initWidge() {
        this.backBtn = getTopbar().getSecondButton();
        this.nextBtn = (ImageButton) findViewById(R.id.a4k);
        this.previousBtn = (ImageButton) findViewById(R.id.a4j);
        this.reloadBtn = (ImageButton) findViewById(R.id.a4l);
        this.progressBar = (ProgressBar) findViewById(R.id.a4n);
        this.systemOpenBtn = (ImageButton) findViewById(R.id.a4m);
        bindListener();
    }

    private void setCookies(String str, String value) {
        // createInstance must come before the CookieSyncManager.getInstance().sync() call below.
        CookieSyncManager.createInstance(QMApplicationContext.sharedInstance());
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        instance.setCookie(str, value);
        CookieSyncManager.getInstance().sync();
    }

    final void setWebViewTitle(String str) {
        // A null title, e.g. from a page without one, falls back to the current url.
        getTopbar().setSubtitle(str == null ? this.url : str);
    }

    final void showloading() {
        this.progressBar.setVisibility(0);
        this.reloadBtn.setVisibility(8);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.av, R.anim.ar);
    }

    /**
     * Item order fixes the indices MenuItemListener switches on: the first item is 0 and the
     * second is 1.
     */
    public void initMenuDialog() {
        this.menuDialog = new ActionSheet(this);
        this.menuDialog.addItem(getString(R.string.qy));
        this.menuDialog.addItem(getString(R.string.te));
        this.menuDialog.setListener(new MenuItemListener(this));
        this.menuDialog.commit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        boolean isTencentUrl;
        super.onCreate(bundle);
        setContentView(R.layout.ap);
        this.noTitle = getString(R.string.ne);
        getTopbar().setWideLayout().setSecondButtonTextRes(R.string.vu);
        initMenuDialog();
        initWidge();
        // The "url" extra is required; a null here would fail at the contains check below.
        this.url = getIntent().getStringExtra("url");
        setWebViewTitle(getIntent().getStringExtra("title"));
        this.extraHeader = new HashMap();
        // Urls containing "cgi-bin" get appendSid and take the FetchUrlTask path; a Host entry
        // goes into extraHeader for all of them except "/ftn_handler" urls.
        if (this.url.contains("cgi-bin")) {
            this.url = QMNetworkManager.appendSid(this.url);
            if (!this.url.contains("/ftn_handler")) {
                this.extraHeader.put("Host", MailHostConfig.HOST);
            }
            isTencentUrl = true;
        } else {
            isTencentUrl = false;
        }
        // The url's existing cookies are passed through StringUtil.getCookies and written back
        // before any load starts.
        String cookies = StringUtil.getCookies(getCookies(this.url));
        setCookies(this.url, cookies);
        this.webView = (TitleBarWebView) findViewById(R.id.a4g);
        setZoomControlGone();
        this.webView.requestFocus(130);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDefaultTextEncodingName("GBK");
        settings.setUseWideViewPort(true);
        // 8388608 bytes is 8 MiB; the cache path is set only when
        // AttachmentUtils.ensureStorageDirs succeeds.
        settings.setAppCacheMaxSize(8388608);
        if (AttachmentUtils.ensureStorageDirs()) {
            settings.setAppCachePath(AttachmentUtils.CACHE_DIR);
        }
        settings.setAppCacheEnabled(true);
        // 1 is WebSettings.LOAD_CACHE_ELSE_NETWORK, so cached copies are used even when expired.
        settings.setCacheMode(1);
        this.webView.setDownloadListener(new DownloadStartListener(this, (byte) 0));
        this.webView.setWebViewClient(new ExplorerWebViewClient(this));
        new StringBuilder("WebViewExplorer isTencentUrl:").append(this.url).toString();
        if (isTencentUrl) {
            handleTencentUrl();
        } else {
            this.webView.loadUrl(this.url);
        }
        // Progress stays visible until ExplorerWebViewClient.onPageFinished calls hideloading.
        showloading();
    }

    @Override
    protected void onDestroy() {
        // Destroying and nulling the WebView makes runnables posted later by the network callbacks
        // skip their load.
        if (this.webView != null) {
            this.webView.stopLoading();
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Hides the on-screen zoom buttons while pinch zoom, enabled in onCreate, keeps working. It
     * returns at once on devices whose Build.BRAND contains the tested string and that run below
     * API 11; API 11 and above also get setDisplayZoomControls(false).
     */
    public void setZoomControlGone() {
        if (Build.BRAND.contains("vivo") && Build.VERSION.SDK_INT < 11) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 11) {
            this.webView.getSettings().setDisplayZoomControls(false);
        }
        // replace the WebView's zoom controller with one whose controls are hidden
        try {
            // Swaps the WebView's private mZoomButtonsController for one whose controls are GONE.
            // If the field is absent or inaccessible, the exceptions are swallowed and nothing
            // changes.
            Field declaredField = WebView.class.getDeclaredField("mZoomButtonsController");
            declaredField.setAccessible(true);
            ZoomButtonsController zoomButtonsController = new ZoomButtonsController(this.webView);
            zoomButtonsController.getZoomControls().setVisibility(8);
            try {
                declaredField.set(this.webView, zoomButtonsController);
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e2) {
            }
        } catch (SecurityException e3) {
        } catch (NoSuchFieldException e4) {
        }
    }
}
