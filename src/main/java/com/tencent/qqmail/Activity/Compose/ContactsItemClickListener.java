/*
 * Toggles a contact's selection on tap and updates the done button and search hint to show the
 * selected count.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.tencent.qqmail.R;

final class ContactsItemClickListener implements OnItemClickListener {
	final ComposeContactsActivity activity;
	
	ContactsItemClickListener(final ComposeContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		// Outside search the tapped position counts one row more than the adapter index, so
		// position 3 becomes 2 here; search results are used as given.
		if (!activity.isSearching) {
			position--;			
		}
		// The adapter marks or unmarks the tapped row, and the count read after this includes that
		// change.
		activity.contactsAdapter.bindItemView(view, position);
		int count = activity.contactsAdapter.getSelectedCount();
		
		// With 3 selected, the done button is enabled and reads titleText followed by "(3)", and
		// the hint gets the select text with "(3)" and the selected style.
		if (count > 0 ) {
			activity.doneButton.setEnabled(true);
			activity.doneButton.setText(activity.titleText + "(" + count + ")");
			activity.searchBar.getHintView().setText(activity.getString(R.string.contacts_select_hint) + "(" + count + ")");
			activity.searchBar.getHintView().setBackgroundResource(R.drawable.skin_select_background);
			activity.searchBar.getHintView().setTextColor(activity.getResources().getColor(R.color.biz_contacts_search_hint_select_text_color));
			activity.searchBar.getHintView().setShadowLayer(1.0f,0,1.0f, activity.getResources().getColor(R.color.biz_contacts_search_hint_select_text_shadow_color));			
		} else {
			// At zero the button is disabled, shows only titleText, and the hint goes back to the
			// default text and unselected colours.
			activity.doneButton.setEnabled(false);
			activity.doneButton.setText(activity.titleText);
			activity.searchBar.getHintView().setText(activity.getString(R.string.contact_searchbar_default));
			activity.searchBar.getHintView().setBackgroundResource(R.drawable.skin_unselect_background);
			activity.searchBar.getHintView().setTextColor(activity.getResources().getColor(R.color.biz_contacts_search_hint_unselect_text_color));
			activity.searchBar.getHintView().setShadowLayer(1.0f,0,1.0f, activity.getResources().getColor(R.color.biz_contacts_search_hint_unselect_text_shadow_color));			
		}
	}
}
