/*
 * Toggles one tag row in TagMailActivity, changing its checkbox, its background and the activity's
 * shared list of selected tag ids together. The tag id is the row's "index" entry parsed as an
 * int, so a non-numeric id throws NumberFormatException.
 */
package com.tencent.qqmail.TagMail;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Utilities.ui.AttachmentUtil;

import java.util.ArrayList;
import java.util.HashMap;

final class TagItemClickListener
      implements View.OnClickListener
   {
      TagItemClickListener(final TagMailAdapter adapter, final int position)
      {
         this.adapter = adapter;
         this.position = position;
      }

      public final void onClick(final View view)
      {
         // Stays -1 when the id is not found in the selection, in which case nothing is removed.
         int newPosition=-1;
         CheckBox c =(CheckBox) view.findViewById(2131296645);
         HashMap hashmap = (HashMap)adapter.sections[position].data;
         final int j=Integer.parseInt((String)hashmap.get("index"));
         if(c.isChecked()) {
        	//去掉状态,取消选中
        	 c.setChecked(false);
        	 AttachmentUtil.setBackgroundKeepPadding(view, R.drawable.tag_item_bg_nor);
        	 // The list is searched for the matching Integer and removed by its position k, so
        	 // ArrayList.remove(int) takes an index. Passing j there would be read as an index,
        	 // not as a value.
        	 ArrayList tagIds = adapter.activity.getSelectedTagIds();
             int tagCount=tagIds.size();
             for (int k=0; k< tagCount; k++) {
	        	 if (((Integer) tagIds.get(k)).intValue()== j) {
	        		 newPosition = k;
	        		 break;
	        	 }
	         }
	         if (newPosition!=-1) {
	        	 tagIds.remove(newPosition);
	         }
    		 
         } else {
        	//设置打勾,选中
        	 c.setChecked(true);
        	 AttachmentUtil.setBackgroundKeepPadding(view, R.drawable.tag_item_bg_sel);
        	 // Stored as an Integer so that saveTags' contains check and the adapter's comparison
        	 // both match it.
        	 adapter.activity.getSelectedTagIds().add(Integer.valueOf(j));
         }
      }

      final int position;
	  final TagMailAdapter adapter;
   }
