/*
 * Empties the search field on click. Unlike ClearSearchClickListener, it leaves focus and the
 * keyboard as they are.
 */
package com.tencent.qqmail.SearchMaillist;

import android.view.View;
import android.view.View.OnClickListener;

final class ClearTextClickListener implements OnClickListener {
	final SearchMaillList list;
	
	ClearTextClickListener(final SearchMaillList list) {
		this.list = list;
	}
	
	@Override
	public final void onClick(View v) {
		list.searchEdit.setText("");
	}
}
