/*
 * Reacts to each edit of the search text. It shows the clear button while the text is non-empty,
 * notifies SearchMaillList through onSearchTextChanged, and shows the toggle view. The before and
 * after callbacks do nothing.
 */
package com.tencent.qqmail.SearchMaillist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

	final SearchMaillList list;
	
	SearchTextWatcher(final SearchMaillList list) {
		this.list = list;
	}
	
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s,int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s,int start, int before, int count) {
		if(s.toString().length() > 0) {
			list.clearButton.setVisibility(View.VISIBLE);
		} else {
			list.clearButton.setVisibility(View.GONE);
		}
		SearchMaillList.onSearchTextChanged(list);
		list.toggleView.show();
	}
}
