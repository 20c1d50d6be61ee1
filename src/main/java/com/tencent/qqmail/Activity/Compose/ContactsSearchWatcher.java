/*
 * Filters the contact list as the search text changes and switches which views show. Only text
 * changes matter; nothing happens outside search mode.
 */
package com.tencent.qqmail.Activity.Compose;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ContactsSearchWatcher implements TextWatcher {
	final ComposeContactsActivity activity;
	
	ContactsSearchWatcher(final ComposeContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.isSearching) {
			String keyword = s.toString();
			// Filtering runs first, because the visibility checks below read letterList after it.
			activity.contactsAdapter.filterContacts(keyword);
		
			// Typed text shows the search button and hides the mask; an empty box brings back the
			// mask and hides the button.
			if (keyword.length() > 0) {
				activity.searchBar.getSearchButton().setVisibility(View.VISIBLE);
                activity.maskView.setVisibility(View.GONE);
			} else {
				activity.searchBar.getSearchButton().setVisibility(View.GONE);
                activity.maskView.setVisibility(View.VISIBLE);
			}
			
			// Results show the list; with none, the hint replaces the list unless the empty view
			// is visible, in which case both stay as they are.
			if (activity.letterList.size() != 0) {
				activity.hintText.setVisibility(View.GONE);
				activity.searchListView.setVisibility(View.VISIBLE);
			} else if (activity.emptyView.getVisibility() != View.VISIBLE) {
				activity.hintText.setVisibility(View.VISIBLE);
				activity.searchListView.setVisibility(View.GONE);
			}
		}
	}
}
