/*
 * Does nothing until mTitleBar is set. Sets webView.fillHeight to viewport minus title, minus
 * scaled real content, minus 80 × scaleDensity. This is clamped at zero and then divided by the
 * scale. For example, 800 − 100 − 300×1.5 − 160 = 90, and 90 / 1.5 gives 60. It then computes the
 * bar-fill height with the same sum BarFillUpdater uses and sends it through setBarFillDivHeight.
 */
package com.tencent.qqmail.View;

final class FillHeightUpdater implements Runnable {
    final TitleBarWebView webView;

    FillHeightUpdater(TitleBarWebView titlebarwebview) {
        webView = titlebarwebview;
    }

    public final void run() {
        if (webView.mTitleBar == null) {
            return;
        }
        webView.loadUrl("javascript:getContentOffset()");
        webView.fillHeight = (int) ((float) webView.getViewPortHeight() - (float) webView.getTitleHeight() - (float) webView.realContentHeight * webView.getScale() - 80F * webView.scaleDensity);
        if (webView.fillHeight < 0)
        {
            webView.fillHeight = 0;
        }
        webView.fillHeight = (int) ((float) webView.fillHeight / webView.getScale());
        webView.loadUrl("javascript:getContentOffset()");
        int i = (int) (((float) webView.getTitleHeight() + (float) webView.contentHeight * webView.getScale() + (float) webView.getToolHeight() - (float) webView.getViewPortHeight() + (float) webView.getHeight() - (float) webView.realContentHeight * webView.getScale()) + 240F * webView.scaleDensity);
        String s = (new StringBuilder("javascript:setBarFillDivHeight(0,")).append((int) ((float) i / webView.getScale())).append(");").toString();
        webView.loadUrl(s);
        webView.invalidate();
    }
}
