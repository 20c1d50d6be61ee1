/*
 * Starts or pauses the shared audio player in PreviewAttachmentActivity as the audio play/pause
 * toggle changes, and uses the owning fragment only to get a context for error toasts.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.widget.CompoundButton;

import com.tencent.qqmail.R;

final class AudioCheckedListener
		implements CompoundButton.OnCheckedChangeListener
{
	final FragmentFactory	helper;

	AudioCheckedListener(FragmentFactory fragmentFactory)
	{
		helper = fragmentFactory;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean ischecked)
	{

		if (ischecked) {
			try {
				// Returns quietly when no audio has been loaded yet; any exception from the player
				// or the notification ends in a toast instead of a crash.
				if (PreviewAttachmentActivity.mediaPlayer == null) {
					return;
				}
				PreviewAttachmentActivity.mediaPlayer.start();
				PreviewAttachmentActivity.showPlayingNotification();
			} catch (Exception e) {
				AttachmentUtils.showToast(helper.getActivity(),
						R.string.media_credit_load, "");
			}
		} else {
			try {
				// Pausing also hides the activity's progress dialog, in contrast to resuming,
				// which shows the playing notification.
				if (PreviewAttachmentActivity.mediaPlayer == null) {
					return;
				}
				PreviewAttachmentActivity.mediaPlayer.pause();
				PreviewAttachmentActivity.progressDialog.hideProgress();
			} catch (Exception e) {
				AttachmentUtils.showToast(helper.getActivity(),
						R.string.media_credit_load, "");
			}
		}
	}
}
