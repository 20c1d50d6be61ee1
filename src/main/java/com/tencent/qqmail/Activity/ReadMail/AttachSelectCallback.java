/*
 * Receives the combined index of the attachment row the user tapped.
 */
package com.tencent.qqmail.Activity.ReadMail;

public abstract interface AttachSelectCallback
{
    public abstract void onAttachSelected(Integer paramInteger);
}
