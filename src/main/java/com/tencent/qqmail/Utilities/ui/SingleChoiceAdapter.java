/*
 * List adapter for a single-choice list of strings: each row shows a check box, ticked only at
 * selectedIndex, next to the item's text. Items are copied into the adapter's own list, and
 * setItems and setSelectedIndex refresh the list through notifyDataSetChanged.
 */
package com.tencent.qqmail.Utilities.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class SingleChoiceAdapter extends BaseAdapter {
    private Context context;
    private List items;
    /**
     * -1, the initial value, ticks no row.
     */
    private int selectedIndex;

    /**
     * Casts the item, so every item must be a String.
     */
    private String textAt(final int index) {
        return (String)this.items.get(index);
    }

    public final void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(final int n) {
        return this.textAt(n);
    }

    @Override
    public final long getItemId(final int n) {
        // Every item reports id 0.
        return 0L;
    }

    @Override
    public final View getView(final int n, final View view, final ViewGroup viewGroup) {
        View inflate;
        ItemHolder itemHolder;
        // Recycled views carry an ItemHolder in their tag; a view without one is replaced by a
        // fresh inflation.
        if (view == null || view.getTag() == null) {
            inflate = View.inflate(this.context, 2130903118, null);
            itemHolder = new ItemHolder();
            itemHolder.checkBox = (CheckBox)inflate.findViewById(2131296545);
            itemHolder.textView = (TextView)inflate.findViewById(2131296546);
            inflate.setTag(itemHolder);
        }
        else {
            itemHolder = (ItemHolder)(inflate = view).getTag();
        }
        final String textAt = this.textAt(n);
        final CheckBox checkBox = itemHolder.checkBox;
        boolean checked = false;
        if (this.selectedIndex == n) {
            checked = true;
        }
        checkBox.setChecked(checked);
        itemHolder.textView.setText((CharSequence)textAt);
        return inflate;
    }

    /**
     * A null list just empties the items. selectedIndex is kept, so an index past the new size
     * ticks no row.
     */
    public final void setItems(final List list) {
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    public SingleChoiceAdapter(final Context context, final ArrayList list) {
        this.items = new ArrayList();
        this.context = context;
        if (list != null) {
            this.items.addAll(list);
        }
        this.selectedIndex = -1;
    }
}
