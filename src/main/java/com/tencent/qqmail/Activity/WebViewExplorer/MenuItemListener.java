/*
 * Acts on the action sheet built in initMenuDialog, whose item order fixes the indices: 0 reloads
 * the page and 1 opens the WebView's current url through an ACTION_VIEW intent.
 */
package com.tencent.qqmail.Activity.WebViewExplorer;

import android.content.Intent;
import android.net.Uri;

import com.tencent.qqmail.Utilities.ui.OnActionSheetItemClickListener;

final class MenuItemListener implements OnActionSheetItemClickListener {
    final WebViewExplorer explorer;

    MenuItemListener(WebViewExplorer webViewExplorer) {
        this.explorer = webViewExplorer;
    }

    @Override // com.tencent.qqmail.Utilities.ui.OnActionSheetItemClickListener
    public final void onItemClick(int i) {
        // The sheet is dismissed for every index, including ones that do nothing.
        this.explorer.menuDialog.dismiss();
        switch (i) {
            case 0:
                this.explorer.webView.reload();
                return;
            case 1:
                // Uses the page currently shown, which can differ from explorer.url after
                // navigation.
                this.explorer.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.explorer.webView.getUrl())));
                return;
            default:
                return;
        }
    }
}
