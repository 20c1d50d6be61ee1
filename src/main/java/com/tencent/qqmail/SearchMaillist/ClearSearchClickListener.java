/*
 * Clears the search box and readies it for typing. It makes the field focusable, focuses it,
 * toggles the soft keyboard and moves the cursor to the end before emptying the text.
 */
package com.tencent.qqmail.SearchMaillist;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

final class ClearSearchClickListener implements OnClickListener {

	final SearchMaillList list;
	
	ClearSearchClickListener(final SearchMaillList list) {
		this.list = list;
	}
	@Override
	public final void onClick(View v) {
		list.searchEdit.setFocusable(true);
		list.searchEdit.setFocusableInTouchMode(true);
		list.searchEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager)(list.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE));
		// toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so a
		// click while it is open can close it.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Editable e = list.searchEdit.getText();
		Selection.setSelection(e, e.length());
		list.searchEdit.setText("");
	}

}
