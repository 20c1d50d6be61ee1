/*
 * Loads more results when the search-more header is tapped. It builds a FolderSearchKey from the
 * normalised keyword and filter, bounds the key by the last mail already loaded, switches the
 * header to its progress look and calls loadMore.
 */
package com.tencent.qqmail.SearchMaillist;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.Model.FolderSearchKey;
import com.tencent.qqmail.Model.QMDomain.IndexBound;
import com.tencent.qqmail.Utilities.html.StringUtil;
import com.tencent.qqmail.Utilities.ui.AttachmentUtil;

final class SearchHeaderClickListener implements OnClickListener {
	final MailListAdapter adapter;
	
	SearchHeaderClickListener(final MailListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		//添加搜索条件并进行搜索
		FolderSearchKey key = FolderSearchKey.fromString("search_" + StringUtil.normalizeKeyword(adapter.list.getKeyword()) + "_" + StringUtil.normalizeFilter(adapter.list.filterIndex));
		// indexBound is left unset when the model holds no mail, so getLastMail is never called on
		// an empty model.
		if(adapter.list.getIndexModel().getCount() > 0) {
			key.indexBound = IndexBound.boundWithMail(adapter.list.getIndexModel().getLastMail());
		}
		
		// prepareSearch runs before the header switches to its progress state and before
		// loadMore.
		SearchMaillList.prepareSearch(adapter.list);
		
		AttachmentUtil.setBackgroundKeepPadding(v, R.drawable.pattern_hint_circle_large_default);
		//显示进度条
		v.findViewById(R.id.search_progress).setVisibility(View.GONE);
		v.findViewById(R.id.status_txt).setVisibility(View.VISIBLE);
		v.findViewById(R.id.search_header_progress_layout).setVisibility(View.VISIBLE);
		SearchMaillList.loadMore(adapter.list, key);
	}
}
