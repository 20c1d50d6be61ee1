/*
 * Handles keys typed into the recipient input of MailAddrsViewControl. Enter is consumed on key
 * down, and the real work happens on key up. On key up, Delete removes contact chips, Enter turns
 * typed text into a contact, and Back reports a focus change to the control's listener. Key-up
 * events are never consumed, so other handlers still see them.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.qqmail.Model.QMDomain.MailContact;

final class AddrKeyListener implements View.OnKeyListener {
	final MailAddrsViewControl addrsControl;
	
	AddrKeyListener(MailAddrsViewControl control) {
		this.addrsControl = control;
	}
	
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		// Consuming Enter on key down stops the input view's own Enter handling. Every other
		// key-down event passes through untouched.
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// 按下回车时拦截，其余按键不处理
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				return true;
			}
			return false;
		} else {
			// Example with empty input and two contacts: the first Delete selects chip 1 and hides
			// the cursor, and the second Delete removes it and shows the cursor again.
			if (keyCode == KeyEvent.KEYCODE_DEL) {
				String inputText = addrsControl.inputView.getEditableText().toString();
				if (inputText.length() == 0 && addrsControl.selectedView != null && addrsControl.selectedView.isSelected()) {
					// 删除选中的contact
					addrsControl.removeContact((MailContact) addrsControl.selectedView.getTag());
					addrsControl.setSelectedView(null);
					addrsControl.inputView.setCursorVisible(true);
				} else if (inputText.length() == 0 && addrsControl.contacts.size() > 0) {
					// 输入为空时，先选中最后的contact，再次删除时将其移除
					int lastPos = addrsControl.contacts.size() - 1;
					// This assumes child views 0 to n-1 are the contact chips, in the same order
					// as contacts.
					View lastView = addrsControl.getChildAt(lastPos);
					if (!lastView.isSelected()) {
						addrsControl.setSelectedView(lastView);
						addrsControl.inputView.setCursorVisible(false);
					} else {
						addrsControl.removeContact((MailContact) addrsControl.contacts.get(lastPos));
						addrsControl.setSelectedView(null);
						addrsControl.inputView.setCursorVisible(true);
					}
				}
			} else if (keyCode == KeyEvent.KEYCODE_ENTER) {
				String inputText = addrsControl.inputView.getEditableText().toString();
				// Typed text becomes a contact. With empty input, Enter instead reports focus
				// leaving through onFocusChanged(false).
				if (inputText != null && inputText.length() > 0) {
					addrsControl.addContactFromText(inputText);
				} else {
					if (addrsControl.listener != null) {
						addrsControl.listener.onFocusChanged(false);
					}
				}
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (addrsControl.listener != null) {
					addrsControl.listener.onFocusChanged(true);
				}
			}
			return false;
		}
	}
}
