/*
 * Callbacks an address field uses to report the start and end of sending, editability changes and
 * focus changes.
 */
package com.tencent.qqmail.Activity.Compose;

public interface ComposeAddrListener {

	public void onSendStart();

	public void onSendEnd();

	public void onEditableChanged(boolean editable);

	public void onFocusChanged(boolean focus);

}
