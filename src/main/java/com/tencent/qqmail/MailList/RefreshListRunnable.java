/*
 * When run, enables the refresh button if the model holds mails and disables it when it is empty,
 * then hides the loading state and reloads the list.
 */
package com.tencent.qqmail.MailList;

final class RefreshListRunnable implements Runnable {
	final MailListActivity activity;

	RefreshListRunnable(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        if(activity.getMailListModel().getCount() > 0) {
            activity.enableRefreshButton();
        } else {
            activity.disableRefreshButton();
        }
		this.activity.hideLoadingState();
		this.activity.reload();
	}
}
