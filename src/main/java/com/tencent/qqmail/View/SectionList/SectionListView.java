package com.tencent.qqmail.View.SectionList;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.qqmail.MailList.MailListAdapter;

/**
 * The list view of the mail, tag and search lists, shown with a SectionListAdapter. After each
 * layout it tells a mail list adapter that the layout finished, so its queued tasks can run.
 */
public class SectionListView extends ListView {
	public SectionListView(Context context) {
		super(context);
	}

	public SectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof SectionListAdapter
				&& ((SectionListAdapter) adapter).getLinkedAdapter() instanceof MailListAdapter) {
			((MailListAdapter) ((SectionListAdapter) adapter).getLinkedAdapter()).requestRefresh();
		}
	}
}
