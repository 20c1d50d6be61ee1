/*
 * Keeps the shared audio player and the elapsed-time label in step with the audio seek bar, whose
 * range FragmentFactory.showAudio sets to the track duration in milliseconds.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.widget.SeekBar;

final class AudioSeekListener
		implements SeekBar.OnSeekBarChangeListener
{
	final FragmentFactory	helper;

	AudioSeekListener(FragmentFactory fragmentFactory)
	{
		helper = fragmentFactory;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar,
			int progress, boolean fromTouch)
	{
		try {
			if (PreviewAttachmentActivity.mediaPlayer == null) {
				return;
			}
			helper.audioCurrentTime.setText(AttachmentUtils
					.formatDuration(progress)
					+ "");
			// Reaching the maximum means the end of the track, so playback is rewound; only user
			// drags seek the player, so progress set by code never moves it.
			if (progress == seekBar.getMax()) {
				helper.resetAudio();
			} else if (fromTouch) {
				PreviewAttachmentActivity.mediaPlayer.seekTo(progress);
			}
			if (PreviewAttachmentActivity.mediaPlayer.isPlaying()) {
				PreviewAttachmentActivity.mediaPlayer.start();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar)
	{

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{

	}

}
