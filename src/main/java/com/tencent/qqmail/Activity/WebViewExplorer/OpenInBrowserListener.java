/*
 * Hands explorer.url to the system through ACTION_VIEW. This is the starting url (with sid
 * appended for cgi-bin urls), not the page currently shown.
 */
package com.tencent.qqmail.Activity.WebViewExplorer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;
import com.tencent.qqmail.R;

final class OpenInBrowserListener implements View.OnClickListener {
    final WebViewExplorer explorer;

    OpenInBrowserListener(WebViewExplorer webViewExplorer) {
        this.explorer = webViewExplorer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        try {
            this.explorer.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.explorer.url)));
        } catch (Exception e) {
            // Reached when, for example, no activity handles the intent; a toast is shown instead.
            AttachmentUtils.showToast(this.explorer, R.string.mn, "");
        }
    }
}
