/*
 * Works out the height of the page's bar-fill element and writes it through JavaScript URLs. The
 * pixel sum of title, scaled content, toolbar and view height, minus the viewport and the scaled
 * real content, plus 240 × scaleDensity, is clamped at zero. It is then divided by the scale, so
 * 400 px at scale 2 sends 200.
 */
package com.tencent.qqmail.View;

final class BarFillUpdater implements Runnable {
	final TitleBarWebView webView;

    BarFillUpdater(TitleBarWebView webView) {
        this.webView = webView;
    }

    public final void run() {
        webView.loadUrl("javascript:getContentOffset()");
        int i = (int) (((float) webView.getTitleHeight() + (float) webView.contentHeight * webView.getScale() + (float) webView.getToolHeight() - (float) webView.getViewPortHeight() + (float) webView.getHeight() - (float) webView.realContentHeight * webView.getScale()) + 240F * webView.scaleDensity);
        if (i < 0)
        {
            i = 0;
        }
        String s = (new StringBuilder("javascript:setBarFillDivHeight(0,")).append((int) ((float) i / webView.getScale())).append(");").toString();
        webView.loadUrl(s);
        webView.invalidate();
    }
}
