/*
 * Renders each eligible folder as a row with its name, an icon chosen by its group and a check box
 * marking the current choice. Each row's data is the map built in MoveMailActivity.onCreate. The
 * check state comes from the activity's selectedIndex and current folder index, and each bound row
 * gets a FolderCheckListener tied to its position.
 */
package com.tencent.qqmail.MoveMail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.qqmail.Utilities.ui.AttachmentUtil;
import com.tencent.qqmail.View.SectionList.SectionItem;

import java.util.HashMap;

final class FolderListAdapter extends ArrayAdapter
{
  final MoveMailActivity activity;
  /**
   * The same array is handed to ArrayAdapter; getView indexes it by row position.
   */
  private final SectionItem[] folders;

  public FolderListAdapter(MoveMailActivity paramMoveMailActivity, Context paramContext, SectionItem[] paramArrayOfSectionItem)
  {
    super(paramContext, 2131296415, paramArrayOfSectionItem);
    activity = paramMoveMailActivity;
    folders = paramArrayOfSectionItem;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A recycled row is reused when given; otherwise a fresh one is inflated.
    View localObject1 = paramView;
    if (paramView == null)
      localObject1 = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(2130903107, null);
    HashMap localObject2 = (HashMap)folders[paramInt].data;
    ((TextView)localObject1.findViewById(2131296517)).setText((String)localObject2.get("name"));
    String folderType = (String)localObject2.get("foldername");
    View iconView = localObject1.findViewById(2131296409);
    // System rows and unknown groups hide the icon, user rows show one fixed icon, and pop rows
    // show the provider icon for the account's mail domain.
    if (!folderType.equals("system"))
    {
      if (folderType.equals("user"))
      {
        iconView.setVisibility(0);
        iconView.setBackgroundResource(2130838008);
      }
      else if (folderType.equals("pop"))
      {
        iconView.setVisibility(0);
        String[] emailParts = ((String)localObject2.get("acctemail")).split("@");
        if ((emailParts != null) && (emailParts.length == 2))
          iconView.setBackgroundResource(AttachmentUtil.getMailProviderIcon(emailParts[1]));
      }
      else
      {
        iconView.setVisibility(8);
      }
    }
    else
    {
      iconView.setVisibility(8);
    }
    CheckBox checkBox = (CheckBox)localObject1.findViewById(2131296516);
    // A row is checked when it is the chosen row, or when nothing is chosen yet (-1) and it is the
    // current folder. For example, a selectedIndex of 3 checks only row 3.
    View rowView;
    // The current folder is checked until the user picks another one
    if (((activity.getCurrentFolderIndex().compareTo((String)localObject2.get("index")) == 0) && (activity.getSelectedIndex() < 0)) || (activity.getSelectedIndex() == paramInt))
    {
      checkBox.setChecked(true);
      rowView = AttachmentUtil.setBackgroundKeepPadding(localObject1, 2130837865);
    }
    else
    {
      checkBox.setChecked(false);
      rowView = AttachmentUtil.setBackgroundKeepPadding(localObject1, 2130837862);
    }
    // A new listener is set on every bind, so a recycled row reports its current position.
    rowView.setOnClickListener(new FolderCheckListener(this, paramInt));
    return rowView;
  }
}
