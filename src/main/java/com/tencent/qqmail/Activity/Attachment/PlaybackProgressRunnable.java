/*
 * Moves the video seek bar to the current playback position and reposts itself on prepareHandler
 * every 100 ms.
 */
package com.tencent.qqmail.Activity.Attachment;

final class PlaybackProgressRunnable implements Runnable
{
	final FragmentFactory	helper;
	
	PlaybackProgressRunnable(FragmentFactory fragmentFactory)
	{
		helper = fragmentFactory;
	}
	
	@Override
	public final void run()
	{
		try {
			int currentPosition = helper.videoView.getCurrentPosition();
			helper.videoSeekBar.setProgress(currentPosition);
			// Rewinds once the position equals the duration; any exception skips the repost and so
			// ends the loop.
			if (currentPosition == helper.videoView.getDuration()) {
				helper.resetVideo();
			}
			this.helper.prepareHandler.postDelayed(helper.progressRunnable,
					100);
		} catch (Exception e) {
			
		}
	}
}
