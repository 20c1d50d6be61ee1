/*
 * Polls audio playback every 100 ms, copying the media player's position to the seek bar and
 * resetting when the position equals the duration.
 */
package com.tencent.qqmail.Activity.Attachment;

final class ProgressUpdateRunnable
  implements Runnable
{
  final FragmentFactory fragment;

  ProgressUpdateRunnable(FragmentFactory fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    // Any exception skips the repost below, so polling stops.
    try
    {
      int i = PreviewAttachmentActivity.mediaPlayer.getCurrentPosition();
      this.fragment.audioSeekBar.setProgress(i);
      if (i == PreviewAttachmentActivity.mediaPlayer.getDuration())
        this.fragment.resetAudio();
      // Poll the playback position again in 100 ms.
      this.fragment.playbackHandler.postDelayed(this.fragment.progressUpdater, 100L);
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
