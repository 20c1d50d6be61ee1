/*
 * Holds the views of one mail row as looked up by MailListAdapter.getView. getView builds a new
 * holder on every bind and stores it as the row's tag.
 */
package com.tencent.qqmail.SearchMaillist;

import android.widget.ImageView;
import android.widget.TextView;

final class MailItemViewHolder {
	final MailListAdapter adapter; 
	TextView fromView;
	TextView subjectView;
	TextView abstractView;
	TextView timeView;
	ImageView statusIcon;
	TextView convCountView;
	TextView tagView;
	TextView tagView2;
	ImageView starIcon;
	ImageView attachIcon;
	
	MailItemViewHolder(MailListAdapter adapter) {
		this.adapter = adapter;
	}
}
