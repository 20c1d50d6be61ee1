/*
 * Handles taps on an address view. Outside group mode it focuses the address input and opens its
 * suggestion drop-down, unless the drop-down is already open. In group mode it hands the tap to
 * the view's listener, if one is set.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

final class ComposeAddrViewClickListener
  implements View.OnClickListener
{
  final ComposeAddrView addrView;

  ComposeAddrViewClickListener(ComposeAddrView paramComposeAddrView)
  {
    this.addrView = paramComposeAddrView;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (!this.addrView.groupMode)
    {
      if (!this.addrView.addrsControl.isDropDownShowing())
      {
        this.addrView.addrsControl.requestInputFocus();
        this.addrView.addrsControl.showDropDown();
      }
      return;
    }
    if (this.addrView.listener != null)
      this.addrView.listener.onAddrDropDownClick();
  }
}
