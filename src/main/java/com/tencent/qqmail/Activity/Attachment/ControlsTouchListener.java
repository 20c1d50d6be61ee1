/*
 * Toggles the preview controls for every touch event it receives, passing its own layout. It
 * returns false so the touch is not consumed and the view's other handling still runs.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class ControlsTouchListener
  implements View.OnTouchListener
{
  final FragmentFactory fragment;
  final RelativeLayout layout;

  ControlsTouchListener(FragmentFactory fragment, RelativeLayout layout)
  {
    this.fragment = fragment;
    this.layout = layout;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Passes the layout this listener was built with to toggleControls.
    FragmentFactory.toggleControls(this.fragment, this.layout);
    return false;
  }
}
