/*
 * Contract for a media screen that can be refreshed, toggled into a loading state, and given a
 * DialogCallback.
 */
package com.tencent.qqmail.Activity.Media;

import com.tencent.qqmail.Utilities.ui.DialogCallback;

public abstract interface MediaCallback {
  public abstract void refresh();

  public abstract void setCallback(DialogCallback arg);

  public abstract void setLoading(boolean arg);
}
