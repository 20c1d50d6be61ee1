/*
 * Unless the activity has finished, reloads its header and then smooth-scrolls the web view to the
 * top, keeping its horizontal offset; without a web view the scroll is skipped.
 */
package com.tencent.qqmail.Activity.ReadMail;

final class ReloadHeaderScrollRunnable implements Runnable
{
    final HeaderReloadCallback owner;

    ReloadHeaderScrollRunnable(HeaderReloadCallback paramHeaderReloadCallback)
    {
        this.owner = paramHeaderReloadCallback;
    }

    @Override
    public final void run()
    {
        if (!this.owner.activity.hasfinish)
        {
            this.owner.activity.reloadHeader();
            if (this.owner.activity.mWebView != null)
                this.owner.activity.mWebView.smoothScrollTo(this.owner.activity.mWebView.getScrollX(), 0, -1);
        }
    }
}
