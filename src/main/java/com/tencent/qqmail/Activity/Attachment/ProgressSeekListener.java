/*
 * Keeps the video's elapsed-time label in step with the seek bar and resets the video when
 * progress reaches the bar's maximum.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.widget.SeekBar;

final class ProgressSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final FragmentFactory fragment;

  ProgressSeekListener(FragmentFactory fragment)
  {
    this.fragment = fragment;
  }

  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    if (this.fragment.videoView != null)
    {
      this.fragment.videoCurrentTime.setText(AttachmentUtils.formatDuration(paramInt));
      if (paramInt == this.fragment.videoSeekBar.getMax())
        this.fragment.resetVideo();
      // Only changes made by the user seek the video. Programmatic setProgress calls update the
      // label without seeking again.
      if (paramBoolean)
        this.fragment.videoView.seekTo(paramInt);
      if (this.fragment.videoView.isPlaying())
        this.fragment.videoView.start();
    }
  }

  public final void onStartTrackingTouch(SeekBar paramSeekBar)
  {
  }

  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
  }
}
