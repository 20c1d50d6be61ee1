/*
 * Filters the adapter's contacts by a case-insensitive substring match on address, pinyin or nick.
 * Following Android's Filter contract, performFiltering runs on a worker thread and builds a new
 * list from the allContacts snapshot, and publishResults then swaps that list into the adapter on
 * the UI thread. A query that matches nothing shows the full list again instead of an empty one.
 */
package com.tencent.qqmail.Activity.Compose;

import android.widget.Filter;

import com.tencent.qqmail.Model.QMDomain.MailContact;

import java.util.ArrayList;
import java.util.List;

final class MailContactFilter extends Filter {
    final MailContactAdapter adapter;

    MailContactFilter(MailContactAdapter a) {
        super();
        adapter = a;
    }

    /**
     * 执行过滤方法
     */
    @Override
    protected final Filter.FilterResults performFiltering(CharSequence prefix) {
        Filter.FilterResults results = new Filter.FilterResults();

        // The first pass takes the list currently shown as the master copy, and every later pass
        // searches that copy.
        if (adapter.allContacts == null) {
            synchronized (adapter.lock) {
                adapter.allContacts = new ArrayList(adapter.contacts);
            }
        }

        // A null or empty query returns a fresh copy of the whole snapshot, so clearing the text
        // restores every contact.
        if (prefix == null || prefix.length() == 0) {
            synchronized (adapter.lock) {
                ArrayList list = new ArrayList(adapter.allContacts);
                results.values = list;
                results.count = list.size();
            }
        } else {
            // The match is anywhere in a field, not just at its start: query ANG becomes ang and
            // matches pinyin zhang.
            String prefixString = prefix.toString().toLowerCase();

            ArrayList allValues = adapter.allContacts;
            int count = allValues.size();

            ArrayList newValues = new ArrayList(count);

            for (int i = 0; i < count; i++) {
                MailContact value = (MailContact) allValues.get(i);
                // Each contact needs a non-null address, pinyin and nick, since all three are
                // lower-cased before the test.
                if ((value.getAddress().toLowerCase().contains(prefixString)) ||
                        (value.getPinyin().toLowerCase().contains(prefixString)) ||
                        (value.getNick().toLowerCase().contains(prefixString))) {
                    newValues.add(value);
                }
            }

            results.values = newValues;
            results.count = newValues.size();
        }
        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        adapter.contacts = (List) results.values;
        // A count of 0 means no match, for example query xyz. The adapter then goes back to a copy
        // of all contacts and is invalidated instead of just being notified of a change.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.contacts = new ArrayList(adapter.allContacts);
            adapter.notifyDataSetInvalidated();
        }
    }
}
