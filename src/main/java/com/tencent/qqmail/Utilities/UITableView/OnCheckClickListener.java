/*
 * Receives the position and check box of a tapped check row.
 */
package com.tencent.qqmail.Utilities.UITableView;

import android.widget.CheckBox;

public interface OnCheckClickListener
{
    void onCheckClick(int position, CheckBox checkBox);
}
