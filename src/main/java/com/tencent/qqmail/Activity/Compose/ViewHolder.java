/*
 * Caches the child views of one contacts row, so ContactsAdapter.getView can fetch them from the
 * row's tag instead of looking them up again.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

final class ViewHolder {
	View itemLayout;
	CheckBox checkBox;
    TextView categoryView;
    TextView nickView;
    TextView addressView;
    
    final ContactsAdapter adapter;
    
    ViewHolder(ContactsAdapter adapter) {
        this.adapter = adapter;
    }
}
