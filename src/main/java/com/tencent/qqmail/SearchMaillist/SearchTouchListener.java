/*
 * Turns a touch on the search field into focus and keyboard. On ACTION_DOWN, it makes the field
 * focusable, focuses it, toggles the soft keyboard and puts the cursor at the end of the text.
 */
package com.tencent.qqmail.SearchMaillist;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;

final class SearchTouchListener implements OnTouchListener {

	final SearchMaillList list;
	
	SearchTouchListener(final SearchMaillList list) {
		this.list = list;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			list.searchEdit.setFocusable(true);
			list.searchEdit.setFocusableInTouchMode(true);
			list.searchEdit.requestFocus();
			InputMethodManager imm = (InputMethodManager)(list.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE));
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			Editable e = list.searchEdit.getText();
			Selection.setSelection(e, e.length());
		}
		
		// Returning true consumes every touch event, so the field's own touch handling, such as
		// placing the cursor where tapped, does not run.
		return true;
	}

}
