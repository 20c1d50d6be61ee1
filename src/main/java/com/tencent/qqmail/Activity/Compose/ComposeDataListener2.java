/*
 * Notified on the UI thread when compose data loads or contacts change.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.QMDomain.ComposeData;

public abstract interface ComposeDataListener2
{
  public abstract void onComposeDataChanged();

  public abstract void onComposeDataLoaded(ComposeData paramComposeData);
}
