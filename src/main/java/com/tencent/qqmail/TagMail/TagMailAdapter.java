/*
 * ArrayAdapter that draws TagMailActivity's tag rows from SectionItem data maps. For each row,
 * getView binds the colour icon, the name and a new TagItemClickListener for that position. It
 * then sets the checkbox and background from whether the row's numeric tag id is in the activity's
 * selectedTagIds. Both states are set explicitly in every branch, so a recycled view never keeps
 * the previous row's check state.
 */
package com.tencent.qqmail.TagMail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Utilities.ui.AttachmentUtil;
import com.tencent.qqmail.View.SectionList.SectionItem;

import java.util.ArrayList;
import java.util.HashMap;

final class TagMailAdapter extends ArrayAdapter {
      public TagMailAdapter(final TagMailActivity activity, final Context context, final SectionItem[] section)
      {
         super(context, 2131296415, section);
         this.activity = activity;
         this.sections = section;
      }
      
      public final View getView(final int i, View view, ViewGroup viewgroup)
      {
         // A view is inflated only when none is recycled; either way, every field is bound below.
         if (view == null)
            view = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(R.layout.qqmail_tag_cell, null);
         HashMap hashmap = (HashMap)sections[i].data;
         final int j=Integer.parseInt((String)hashmap.get("index"));
         AttachmentUtil.setIconBackground(view.findViewById(R.id.color_image), (String)hashmap.get("colorid"));
         ((TextView) view.findViewById(R.id.tag_mail_name)).setText((String) hashmap.get("name"));
         view.setOnClickListener(new TagItemClickListener(this, i));
         
         CheckBox c = (CheckBox) view.findViewById(2131296645);
         // When nothing was preselected and nothing is selected, the scan is skipped and the row
         // is shown unchecked.
         if((activity.checkedCount>0)||(activity.getSelectedTagIds().size()>0)) {
	         ArrayList tagIds = activity.getSelectedTagIds();
	         int tagCount=tagIds.size();
	         boolean isYes=false;
	         for (int k=0; k< tagCount; k++) {
	        	 if (((Integer) tagIds.get(k)).intValue()== j) {
	        		 isYes=true;
	        		 break;
	        	 }
	         }
	         if(isYes) {
	        	 c.setChecked(true);
	        	 // The view returned by setBackgroundKeepPadding replaces view, and that is what
	        	 // getView returns.
	        	 view = AttachmentUtil.setBackgroundKeepPadding(view, R.drawable.tag_item_bg_sel);
	         } else {
	        	 c.setChecked(false);
	        	 view = AttachmentUtil.setBackgroundKeepPadding(view, R.drawable.tag_item_bg_nor);
	         }
         } else {
	         c.setChecked(false);
	         view = AttachmentUtil.setBackgroundKeepPadding(view, R.drawable.tag_item_bg_nor);
         }
         
         return view;
      }
      
      final TagMailActivity activity;
      final SectionItem[] sections;
   }
