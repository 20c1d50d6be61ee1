/*
 * Handles a failed mail list request. A stale folder or a CancelledError only finishes the four
 * fetch task types. Otherwise the callback stops any refresh that is under way, then either posts
 * clearListRunnable for code -123 or flags an error when the database count is zero. In that
 * second case it posts reloadRunnable or resumeRunnable, finishing the fetch tasks in the resume
 * branch. Every path that is not stale ends by clearing the mail flag and flagB.
 */
package com.tencent.qqmail.MailList;

import com.tencent.qqmail.Model.FolderSearchKey;
import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Utilities.QMNetwork.CancelledError;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;

final class MailListErrorCallback implements ObjectCallback {
	final MailListActivity activity;
	final FolderSearchKey folder;

	MailListErrorCallback(MailListActivity mailListActivity, FolderSearchKey folderInfo) {
		activity = mailListActivity;
		folder = folderInfo;
	}
	@Override
	public final void onObjectValue(Object object) {
		// These two flags are set before the folder check, so they change even for stale or
		// cancelled results.
		activity.setLoadingMoreFlag(true);
		activity.setLoading(false);
		if (activity.getFolderName().compareTo(folder.toKeyString()) != 0 || object.getClass() == CancelledError.class) {
			activity.mailListLoader.finish(new MailListTaskType[] {
					MailListTaskType.sendgrouplist,
					MailListTaskType.sendlistupdate,
					MailListTaskType.maillistupdate,
					MailListTaskType.loadmoremaillist });
			return;
		}

		if (activity.isUpdating()) {
			activity.mHandler.post(activity.dismissProgressRunnable);
			activity.setRefreshingFlag(false);
		}

		// Past the cancel check the object must be a NetworkError, or the cast throws.
		int errorCode = ((NetworkError) object).code.intValue();

		if (errorCode == -123) {
			activity.mHandler.post(activity.clearListRunnable);
		} else {
			if (activity.getDbCountValue() == 0) {
				activity.setErrorFlag(true);
			}
			if (activity.hasMailFlagGetter()) {
				activity.mHandler.post(activity.reloadRunnable);
			} else {
				int mailCount = activity.getMailListModel().getCount();
				// Posts resumeRunnable only when both the model and the adapter hold no rows; an
				// EmptyMailListAdapter counts as empty because its getCount returns -1.
				if (mailCount <= 0 && 
						(activity.mailAdapter instanceof EmptyMailListAdapter ||
						 activity.mailAdapter.getCount() <= 0)) {
					activity.mHandler.post(activity.resumeRunnable);
				}

				activity.mailListLoader.finish(new MailListTaskType[] {
					MailListTaskType.sendgrouplist,
					MailListTaskType.sendlistupdate,
					MailListTaskType.maillistupdate,
					MailListTaskType.loadmoremaillist });
			}
		}

		activity.setHasMailFlag(false);
		activity.setFlagBValue(false);
	}
}
