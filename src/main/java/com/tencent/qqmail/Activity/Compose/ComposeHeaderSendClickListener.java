/*
 * On click, calls showCcBccFields on the header and then requests input focus in the Cc address
 * control, in that order.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

/**
 * 写信页地址栏回调
 * 
 */
final class ComposeHeaderSendClickListener implements View.OnClickListener {
	/** 写信地址栏控件 */
	final QMComposeHeader header;

	ComposeHeaderSendClickListener(QMComposeHeader h) {
		header = h;
	}

	@Override
	public final void onClick(View v) {
		header.showCcBccFields();
		header.ccAddrView.getAddrsControl().requestInputFocus();
	}
}
