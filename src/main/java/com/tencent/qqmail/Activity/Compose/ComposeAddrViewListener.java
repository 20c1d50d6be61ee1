/*
 * Events that an address view reports to its owner: text and focus changes, clearing, deletion and
 * drop-down taps. In group mode the drop-down tap comes from ComposeAddrViewClickListener.
 */
package com.tencent.qqmail.Activity.Compose;

public abstract interface ComposeAddrViewListener
{
  public abstract void onAddrCleared(ComposeAddrView paramComposeAddrView);

  public abstract void onAddrDeleted(ComposeAddrView paramComposeAddrView);

  public abstract void onAddrDropDownClick();

  public abstract void onAddrFocusChanged(ComposeAddrView paramComposeAddrView, boolean paramBoolean);

  public abstract void onAddrTextChanged(ComposeAddrView paramComposeAddrView, boolean paramBoolean);
}
