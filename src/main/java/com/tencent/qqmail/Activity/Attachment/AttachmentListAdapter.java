/*
 * Supplies rows for the zip attachment list from a list of AttachmentUI nodes, drawing each as a
 * back row, a file row or a folder row according to its Type. The click listener swaps items when
 * the user moves between folders and then calls notifyDataSetChanged. getCount, getItem and
 * getView therefore always read whichever list is current.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqmail.Utilities.ui.AttachmentUtil;

import java.util.ArrayList;
import java.util.List;

public final class AttachmentListAdapter extends BaseAdapter
{

  AttachmentUI rootUi;
  Context context;
  List items;

  public AttachmentListAdapter(Context context, AttachmentUI rootUi)
  {
    this.context = context;
    // With a null or empty root, items becomes a new empty list and rootUi stays null. Otherwise
    // items is the root's own child list, not a copy.
    if ((rootUi == null) || (rootUi.m_AttachmentUI.isEmpty()))
    {
      this.items = new ArrayList();
      return;
    }
    this.rootUi = rootUi;
    this.items = this.rootUi.m_AttachmentUI;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // The position doubles as the id, so an id only names the same row while items is unchanged.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    AttachmentViewHolder viewHolder = new AttachmentViewHolder(this);
    AttachmentUI ui = (AttachmentUI)this.items.get(position);
    LayoutInflater inflater = LayoutInflater.from(context);
    // A new item view is inflated on every call; convertView is not reused.
    View itemView = inflater.inflate(2130903087, null);
    if (itemView != null) {
    	viewHolder.dirNameText = (TextView)itemView.findViewById(2131296444);
    	viewHolder.nameText = (TextView)itemView.findViewById(2131296440);
    	viewHolder.sizeText = (TextView)itemView.findViewById(2131296441);
    	viewHolder.fileIcon = (ImageView)itemView.findViewById(2131296439);
    	viewHolder.backIcon = (ImageView)itemView.findViewById(2131296443);
    	viewHolder.arrowIcon = (ImageView)itemView.findViewById(2131296404);
    	viewHolder.fileLayout = (RelativeLayout)itemView.findViewById(2131296438);
    	viewHolder.dirLayout = (RelativeLayout)itemView.findViewById(2131296442);
    	itemView.setTag(viewHolder);
    } else {
    	viewHolder = (AttachmentViewHolder)itemView.getTag();
    }
    
    // Visibility 8 is GONE and 0 is VISIBLE: back and folder rows show dirLayout and hide
    // fileLayout, and file rows do the reverse.
    if (ui.Type.equals("back"))
    {
      viewHolder.fileLayout.setVisibility(8);
      viewHolder.dirLayout.setVisibility(0);
      viewHolder.dirNameText.setText(ui.dirname);
      viewHolder.backIcon.setImageResource(2130838027);
      // The back row hides the arrow, while ordinary folder rows show it.
      viewHolder.arrowIcon.setVisibility(8);
      return itemView;
    }
    
    if (ui.Type.equals("file"))
    {
      viewHolder.fileLayout.setVisibility(0);
      viewHolder.dirLayout.setVisibility(8);
      viewHolder.nameText.setText(ui.dirname);
      String fileType = AttachType.valueOf(AttachmentUtil.getFileTypeName(AttachmentUtil.getFileExtension(ui.dirname))).name().toLowerCase();
      // The icon is looked up by name, so a type whose lowercased name is x needs a drawable named
      // icon_attach_x_small; getIdentifier returns 0 when none exists.
      int fileId = context.getResources().getIdentifier("icon_attach_" + fileType + "_small", "drawable", "com.tencent.androidqqmail");
      viewHolder.fileIcon.setImageResource(fileId);
      viewHolder.sizeText.setText(ui.size);
      return itemView;
    }
    
    // Any Type other than "back" or "file" is drawn as a folder row.
    viewHolder.fileLayout.setVisibility(8);
    viewHolder.dirLayout.setVisibility(0);
    viewHolder.dirNameText.setText(ui.dirname);
    viewHolder.arrowIcon.setVisibility(0);
    return itemView;
  }
}
