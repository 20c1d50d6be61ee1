/*
 * Presents an ArrayAdapter to a list as a BaseAdapter by passing every call for count, item, id,
 * view type, enabled state and view straight to it. A DataSetObserver registered in the
 * constructor turns the wrapped adapter's change and invalidation notices into this adapter's own.
 * Because of that, a list bound here redraws whenever the wrapped data changes. getLinkedAdapter
 * hands the wrapped adapter back to callers that need its concrete type.
 */
package com.tencent.qqmail.View.SectionList;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

/**
 * Wraps the adapter of a SectionListView. Rows come from the wrapped adapter, and its changes
 * reach the list.
 */
public final class SectionListAdapter extends BaseAdapter {
	private final ArrayAdapter<?> linkedAdapter;

	public SectionListAdapter(LayoutInflater inflater, ArrayAdapter<?> linkedAdapter) {
		this.linkedAdapter = linkedAdapter;
		// Registered once. Nothing in this class unregisters it, so the wrapped adapter keeps this
		// observer, and through it this adapter, for as long as it lives.
		linkedAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	@Override
	public int getCount() {
		return linkedAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return linkedAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return linkedAdapter.getItemId(position);
	}

	@Override
	public int getViewTypeCount() {
		return linkedAdapter.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return linkedAdapter.getItemViewType(position);
	}

	@Override
	public boolean isEnabled(int position) {
		return linkedAdapter.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return linkedAdapter.getView(position, convertView, parent);
	}

	public ArrayAdapter<?> getLinkedAdapter() {
		return linkedAdapter;
	}
}
