/*
 * Passes each focus gain or loss of the address input to MailAddrsViewControl.onInputFocusChanged,
 * together with the control given at construction.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

final class AddrFocusListener implements View.OnFocusChangeListener {
	final MailAddrsViewControl addrsControl;
	
	AddrFocusListener(MailAddrsViewControl control) {
		this.addrsControl = control;
	}
	
	@Override
	public void onFocusChange(View view, boolean focus) {
		MailAddrsViewControl.onInputFocusChanged(this.addrsControl, focus);
	}
}
