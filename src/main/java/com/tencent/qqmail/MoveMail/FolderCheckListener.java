/*
 * Handles a tap on a folder row. It clears the check box and background of every visible row,
 * toggles the tapped row, then stores that row's position as the activity's selection, which
 * FolderListAdapter and moveMailsToFolder read.
 */
package com.tencent.qqmail.MoveMail;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.qqmail.Utilities.ui.AttachmentUtil;

final class FolderCheckListener
  implements View.OnClickListener
{
  final int position;
  final FolderListAdapter adapter;

  FolderCheckListener(FolderListAdapter paramFolderListAdapter, int paramInt)
  {
    this.adapter = paramFolderListAdapter;
    this.position = paramInt;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Only laid-out children are reset; rows scrolled out of view are redrawn from selectedIndex
    // by FolderListAdapter when they come back.
    int i = adapter.activity.sectionListView.getChildCount();
    // Uncheck every visible row before toggling the clicked one
    for (int j = 0; j < i; j++)
    {
      ((CheckBox)AttachmentUtil.setBackgroundKeepPadding(adapter.activity.sectionListView.getChildAt(j), 2130837862).findViewById(2131296516)).setChecked(false);
    }
    CheckBox localCheckBox = (CheckBox)paramView.findViewById(2131296516);
    if (localCheckBox.isChecked())
    {
      localCheckBox.setChecked(false);
      AttachmentUtil.setBackgroundKeepPadding(paramView, 2130837862);
    }
    else
    {
      localCheckBox.setChecked(true);
      AttachmentUtil.setBackgroundKeepPadding(paramView, 2130837865);
    }
    // The position is stored even when the tap left the row unchecked.
    adapter.activity.setSelectedIndex(position);
  }
}
