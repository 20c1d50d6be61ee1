/*
 * Item click handler for QMToggleView's list. It stores the tapped index as the selection first,
 * then passes that index and its string from the owner's items to toggleListener when one is set,
 * and finally hides the view.
 */
package com.tencent.qqmail.Utilities.ui;

import android.view.View;
import android.widget.AdapterView;

final class ToggleItemClickListener implements AdapterView.OnItemClickListener
{
    final QMToggleView owner;

    ToggleItemClickListener(final QMToggleView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int selectedIndex, final long n) {
        this.owner.setSelectedIndex(selectedIndex);
        if (this.owner.toggleListener != null) {
            this.owner.toggleListener.onSelected(selectedIndex, (String) this.owner.items.get(selectedIndex));
        }
        this.owner.hide();
    }
}
