/*
 * Click handler that marks the action_bar_cancel view inside the clicked view as selected, then
 * calls ComposeContactsActivity.cancelSelection for its activity.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

import com.tencent.qqmail.R;

final class SelectAllClickListener implements View.OnClickListener {
    final ComposeContactsActivity activity;
    
    SelectAllClickListener(ComposeContactsActivity activity) {
        this.activity = activity;
    }
	
    @Override
	public void onClick(View view) {
		view.findViewById(R.id.action_bar_cancel).setSelected(true);
		ComposeContactsActivity.cancelSelection(activity);
	}
}
