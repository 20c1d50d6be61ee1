/*
 * Handles a successful mail list load for one folder. A result for a folder other than the one
 * shown only clears the mail flag and finishes the four fetch task types. Otherwise the callback
 * resets the selection, loading and error state, stops any fling, disables scrolling and reloads
 * the list. It reloads directly on the main thread, or posts reloadRunnable or loadRunnable to the
 * handler from other threads. The branch taken depends on hasMailFlagGetter; the other branch also
 * sets the refresh button by mail count and may vibrate.
 */
package com.tencent.qqmail.MailList;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Model.FolderSearchKey;
import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.ui.AttachmentUtil;

final class MailListLoadCallback implements PairListener {
	final MailListActivity activity;
	final boolean vibrate;
	final FolderSearchKey folder;

	MailListLoadCallback(MailListActivity mailListActivity, FolderSearchKey folderInfo, boolean shouldVibrate) {
		activity = mailListActivity;
		folder = folderInfo;
		vibrate = shouldVibrate;
	}

	@Override
	public final void onPair(Object object, Object extra) {
		activity.setLoadingMoreFlag(true);
		// setLoadingMoreFlag(true) runs before this check, so stale results set it too.
		if (activity.getFolderName().compareTo(folder.toKeyString()) != 0) {
			if (activity.hasMailFlagGetter()) {
				activity.setHasMailFlag(false);
			}

			activity.mailListLoader.finish(new MailListTaskType[] {
				MailListTaskType.sendgrouplist,
				MailListTaskType.sendlistupdate,
				MailListTaskType.maillistupdate,
				MailListTaskType.loadmoremaillist });

			return;
		}

		// The result of setReadyState decides whether the current list is cleared before the
		// reload.
		if (activity.setReadyState()) {
			activity.clear();
			activity.setScrollFlag(false);
		}

		activity.setAllCheckedFlag(false);
		activity.setLoading(false);
		activity.setErrorFlag(false);
		boolean mainThread = UiThreadHelper.isOnMainThread();
		if (activity.hasMailFlagGetter()) {
			AttachmentUtil.stopFling(activity.sectionListView);
			activity.setScrollEnabled(false);

			if (mainThread) {
				activity.hideLoadingState();
				activity.reload();
			} else {
				activity.mHandler.post(activity.reloadRunnable);
			}

			activity.setHasMailFlag(false);
			activity.setFlagBValue(false);
		} else {
			// The flags are cleared when there is no footer text view or it is visible; the
			// adapter hides that text while a load-more is pending.
			if (activity.findViewById(R.id.moreprogressL) == null ||
					activity.findViewById(R.id.moreprogressL).getVisibility() == View.VISIBLE) {
				activity.setHasMailFlag(false);
				activity.setFlagBValue(false);
			}

			if (activity.isUpdating()) {
				activity.setRefreshingFlag(false);
				activity.saveListPosition();
				// Vibrates for 300 ms only when vibrate was requested at construction, an update
				// was under way, and the folder index equals one of the two fixed strings.
				if (vibrate &&
						(activity.getFolderIndex().compareTo("8__") == 0 ||
						 activity.getFolderIndex().compareTo("1__") == 0)) {
					((Vibrator) activity.getSystemService(
						Context.VIBRATOR_SERVICE)).vibrate(300);
				}
			}

			AttachmentUtil.stopFling(activity.sectionListView);
			activity.setScrollEnabled(false);
			// View work runs here only on the main thread; from other threads loadRunnable is
			// posted to the handler instead.
			if (mainThread) {
				int mailCount = activity.getMailListModel().getCount();
				// The refresh button is enabled only when the model holds at least one mail.
				if (mailCount > 0) {
					activity.enableRefreshButton();
				} else {
					activity.disableRefreshButton();
				}
				activity.hideLoadingState();
				activity.reload();
			} else {
				activity.mHandler.post(activity.loadRunnable);
			}
		}
	}
}
