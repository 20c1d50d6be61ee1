/*
 * Selects one item view on the compose screen and opens its action menu. At most one item holds
 * the delete mark at a time.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.R;

final class SelectedViewClickListener implements OnClickListener {
	final ComposeActivity activity;
	
	SelectedViewClickListener(final ComposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The previous item loses its mark before the field is replaced; doing it later would
		// leave two items marked.
		if (activity.placeholderView != null) {
			activity.placeholderView.findViewById(R.id.item_delete).setSelected(false);
		}
		// The stored view is the one DialogConfirmClickListener later unmarks.
		activity.placeholderView = v;
		v.findViewById(R.id.item_delete).setSelected(true);
		activity.showItemActions();
	}
}
