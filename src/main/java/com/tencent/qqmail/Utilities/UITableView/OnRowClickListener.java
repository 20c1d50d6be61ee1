/*
 * Receives the position of a tapped table row.
 */
package com.tencent.qqmail.Utilities.UITableView;

public interface OnRowClickListener
{
    void onRowClick(int position);
}
