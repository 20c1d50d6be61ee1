/*
 * Links a checkable button to the video: checking it starts playback and unchecking it pauses.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.widget.CompoundButton;

final class PlayPauseCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final FragmentFactory fragment;

	PlayPauseCheckListener(FragmentFactory fragment) {
		this.fragment = fragment;
	}

	public final void onCheckedChanged(CompoundButton paramCompoundButton,
			boolean paramBoolean) {
		if (paramBoolean) {
			fragment.videoView.start();
			return;
		}
		fragment.videoView.pause();
	}
}
