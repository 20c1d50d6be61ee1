/*
 * Click handler that hands every click to ComposeContactsActivity.confirmSelection for the
 * activity given at construction, ignoring the clicked view.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final ComposeContactsActivity activity;
    
    ActionClickListener(ComposeContactsActivity activity) {
        this.activity = activity;
    }
    
    @Override
	public void onClick(View view) {
    	ComposeContactsActivity.confirmSelection(activity);
    }
}
