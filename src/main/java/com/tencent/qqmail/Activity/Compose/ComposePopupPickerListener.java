/*
 * Supplies an activity and receives the index picked from an AliasDialogHelper popup.
 */
package com.tencent.qqmail.Activity.Compose;

import android.app.Activity;

public abstract interface ComposePopupPickerListener
{
  public abstract Activity getActivity();

  public abstract void onPopupItemSelected(AliasDialogHelper paramAliasDialogHelper, int paramInt);
}
