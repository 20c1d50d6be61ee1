/*
 * Callback that receives the attachment item view the user tapped, as
 * ComposeAttachItemClickListener passes it.
 */
package com.tencent.qqmail.Activity.Compose;

public abstract interface AttachItemCallback
{
  public abstract void onAttachItemClicked(QMComposeAttachItem paramQMComposeAttachItem);
}
