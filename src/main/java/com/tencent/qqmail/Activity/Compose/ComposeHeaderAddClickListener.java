/*
 * Forwards a click on the header's add button to the header's listener through onAddClicked.
 * header.listener must be non-null by the time a click arrives.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

/**
 * 写信地址栏+的点击按钮回调
 * 
 */
final class ComposeHeaderAddClickListener implements View.OnClickListener {
	/** 写信地址栏控件 */
	final QMComposeHeader header;

	ComposeHeaderAddClickListener(QMComposeHeader h) {
		header = h;
	}

	@Override
	public final void onClick(View v) {
		header.listener.onAddClicked();
	}
}
