/*
 * Signals the start and the end of loading a ComposeMailUI; LoadStateHandler implements it.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;

abstract interface ComposeLoadCallback
{
  public abstract void onLoadFinished(ComposeMailUI paramComposeMailUI);

  public abstract void onLoadStart();
}
