/*
 * Forwards clicks on the search toggle view to its listener's onToggle. With no listener set, the
 * click does nothing.
 */
package com.tencent.qqmail.SearchMaillist;

import android.view.View;
import android.view.View.OnClickListener;

final class ToggleClickListener implements OnClickListener {

	final SearchToggleView toggleView;
	
	ToggleClickListener(final SearchToggleView toggleView) {
		this.toggleView = toggleView;
	}
	
	@Override
	public final void onClick(View v) {
		if (toggleView.listener != null){
			toggleView.listener.onToggle();
		}
	}

}
