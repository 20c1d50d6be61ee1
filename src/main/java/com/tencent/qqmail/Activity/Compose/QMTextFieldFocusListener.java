/*
 * Told when a QMTextField gains or loses focus.
 */
package com.tencent.qqmail.Activity.Compose;

public abstract interface QMTextFieldFocusListener
{
  public abstract void onFocusChanged(QMTextField paramQMTextField, boolean paramBoolean);
}
