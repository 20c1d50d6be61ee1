/*
 * A click listener that does nothing. Setting it as a view's click listener makes that view
 * clickable without any action.
 */
package com.tencent.qqmail.SearchMaillist;

import android.view.View;
import android.view.View.OnClickListener;

final class EmptyClickListener implements OnClickListener {

	final SearchMaillList list;
	
	EmptyClickListener(final SearchMaillList list) {
		this.list = list;
	}
	
	@Override
	public final void onClick(View v) {
	}

}
