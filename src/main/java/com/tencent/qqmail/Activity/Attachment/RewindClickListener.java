/*
 * Skips video playback back by 3000 ms; e.g. at 10000 ms it seeks to 7000, while at 2000 ms the
 * value passed to seekTo is -1000.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.view.View;

final class RewindClickListener
  implements View.OnClickListener
{
  final FragmentFactory fragment;

  RewindClickListener(FragmentFactory fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.fragment.videoView.seekTo(-3000 + this.fragment.videoView.getCurrentPosition());
    if (this.fragment.videoView.isPlaying())
      this.fragment.videoView.start();
  }
}
