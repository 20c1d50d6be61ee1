/*
 * On click, toggles the preview controls through FragmentFactory.toggleControls, passing null
 * where the touch listener passes its layout.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.view.View;

final class HideControlsClickListener
  implements View.OnClickListener
{
  final FragmentFactory fragment;

  HideControlsClickListener(FragmentFactory fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    FragmentFactory.toggleControls(this.fragment, null);
  }
}
