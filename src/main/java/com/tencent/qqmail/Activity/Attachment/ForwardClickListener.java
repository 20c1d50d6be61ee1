/*
 * Skips video playback forward by 3000 ms from the current position; e.g. at 10000 ms it seeks to
 * 13000, and start is called again only when the video is already playing.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
	final FragmentFactory fragment;

	ForwardClickListener(FragmentFactory fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View paramView) {
		fragment.videoView.seekTo(
				3000 + fragment.videoView.getCurrentPosition());
		if (fragment.videoView.isPlaying())
			fragment.videoView.start();
	}
}
