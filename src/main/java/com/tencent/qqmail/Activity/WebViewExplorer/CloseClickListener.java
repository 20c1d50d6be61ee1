/*
 * Closes the explorer from the top bar's second button, which bindListener wires to this listener.
 */
package com.tencent.qqmail.Activity.WebViewExplorer;

import android.view.View;

import com.tencent.qqmail.R;

final class CloseClickListener implements View.OnClickListener {
    final WebViewExplorer explorer;

    CloseClickListener(WebViewExplorer webViewExplorer) {
        this.explorer = webViewExplorer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        view.findViewById(2131296462).setSelected(true);
        // Stops any in-flight load before finish(), which also plays the activity's exit
        // animation.
        this.explorer.webView.stopLoading();
        this.explorer.finish();
    }
}
