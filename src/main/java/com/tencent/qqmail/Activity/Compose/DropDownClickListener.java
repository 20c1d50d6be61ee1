/*
 * Opens the address drop-down on click by focusing the input first and then showing the list. A
 * click while the list is already showing does nothing.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

final class DropDownClickListener implements View.OnClickListener {
	final MailAddrsViewControl addrsControl;
	
	DropDownClickListener(MailAddrsViewControl control) {
		this.addrsControl = control;
	}
	
	@Override
	public void onClick(View view) {
		if (!addrsControl.isDropDownShowing()) {
			addrsControl.requestInputFocus();
			addrsControl.showDropDown();
		}
	}
}
