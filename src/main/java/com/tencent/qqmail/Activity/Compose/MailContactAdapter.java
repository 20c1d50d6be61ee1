/*
 * List adapter of mail contacts for address suggestions, showing the nick and address in each row
 * and filtered through a MailContactFilter created on first request. contacts is the list being
 * displayed. On its first pass the filter copies it into allContacts under lock and afterwards
 * replaces contacts with matching subsets. Each row keeps a ContactViewHolder in its tag, so the
 * two text views are looked up only when a row is inflated.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Model.QMDomain.MailContact;

import java.util.ArrayList;
import java.util.List;

public final class MailContactAdapter extends BaseAdapter implements Filterable {
	final Object lock = new Object();
	/**
	 * The full, unfiltered list. It stays null until the first filter pass copies contacts into
	 * it, and later passes search this copy, so widening the query brings back entries removed
	 * earlier.
	 */
	ArrayList allContacts;
	/**
	 * The given list is kept as is, not copied. getCount, getItem and getView all index it until
	 * publishResults replaces it.
	 */
	List contacts;
    private Context mContext;
	private MailContactFilter contactFilter;
    private boolean dataChanged = true;

	public MailContactAdapter(Context context, List c) {
		mContext = context;
		contacts = c;
	}

	/*
	* 得到Item的总数
	* return Item的总数
	*/
	@Override
	public final int getCount() {
		return contacts.size();
	}

	@Override
	public final Filter getFilter() {
		if (contactFilter == null) {
			contactFilter = new MailContactFilter(this);
		}
		return contactFilter;
	}

	@Override
	public final Object getItem(int i) {
		return getContact(i);
	}

	@Override
	public final long getItemId(int i) {
		// The id is simply the position, so the same contact can have a different id after
		// filtering.
		return i;
	}

	/*
	* 得到Item显示的view
	*/
	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		View row;
		if (convertView == null) {
			row = View.inflate(mContext, R.layout.mail_contacts_item, null);
			ContactViewHolder mHolder = new ContactViewHolder();
			mHolder.nickView = (TextView) row.findViewById(R.id.address_list_item_tv);
			mHolder.addressView = (TextView) row.findViewById(R.id.address_list_item_tv2);
			row.setTag(mHolder);
		} else {
			// A recycled row already carries the holder set in its tag when it was inflated.
			row = (ViewGroup) convertView;
		}
		MailContact contact = getContact(pos);
		ContactViewHolder mHolder = (ContactViewHolder) row.getTag();
		mHolder.nickView.setText(contact.getNick());
		mHolder.addressView.setText(contact.getAddress());

		return row;
	}

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        dataChanged = true;
    }

	/*
	* 得到当前显示的数据项
	* @param position 位置
	* @return
	*/
	public final MailContact getContact(int pos) {
		return (MailContact) contacts.get(pos);
	}
}
