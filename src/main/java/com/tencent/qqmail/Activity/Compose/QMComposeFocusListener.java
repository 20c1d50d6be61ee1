/*
 * When the compose body gains focus, moves the cursor to the start of the text, then reports each
 * focus gain or loss to the view's callback if one is set.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

/**
 * 主体获得焦点并回调
 */
final class QMComposeFocusListener implements View.OnFocusChangeListener {
    /** 写信主体控件 */
    final QMComposeView composeView;

    QMComposeFocusListener(QMComposeView view) {
        composeView = view;
    }

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {
			composeView.contentEdit.setSelection(0);
		}

		if (composeView.callback != null) {
			composeView.callback.onComposeFocusChanged(composeView, composeView.contentEdit, hasFocus);
		}
	}
}
