/*
 * One-shot layout listener: on the first global layout after it is registered, it adjusts the
 * topbar content width, then unregisters itself.
 */
package com.tencent.qqmail.MailList;

final class TopbarLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final MailListActivity activity;

    TopbarLayoutListener(MailListActivity mailListactivity) {
        activity = mailListactivity;
    }

    public final void onGlobalLayout() {
        activity.getTopbar().adjustContentWidth();
        activity.getTopbar().getRootLayout().getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
