/*
 * Binds search results to list rows. Each SectionItem's data is either a map of row fields or, in
 * the empty state, a String. getView picks one of three layouts: an empty placeholder, the
 * search-more header, or a mail row filled from the map. Row taps go to MailItemClickListener and
 * header taps go to SearchHeaderClickListener. The first newly loaded row, at previousCount, plays
 * a load animation.
 */
package com.tencent.qqmail.SearchMaillist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.Model.QMDomain.MailTag;
import com.tencent.qqmail.Utilities.ui.AttachmentUtil;
import com.tencent.qqmail.View.SectionList.SectionItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for search results. A single item whose data is a String means no results. The row at
 * index getIndexModel().getCount() is the header for searching more.
 */
public final class MailListAdapter extends ArrayAdapter {
	/**
	 * The owning activity. It supplies the index model, the list state flags, gestureHelper and
	 * the system services used for inflating.
	 */
	final SearchMaillList list;

	/**
	 * The list passed to the ArrayAdapter constructor; getCount reads its size directly.
	 */
	ArrayList items;
	/**
	 * The row currently marked selected by MailItemClickListener; it is null until the first tap.
	 */
	View selectedView;

	public MailListAdapter(SearchMaillList list, Context context, ArrayList items) {
		super(context, 2131296415, items);
		this.list = list;
		this.items = items;
	}

	/**
	 * Out-of-range positions are ignored. Neither removeItem nor addItem calls
	 * notifyDataSetChanged, so their changes appear only after a later refresh.
	 */
	public final void removeItem(int position) {
		if (position < items.size() && position >= 0) {
			items.remove(position);
		}
	}

	public final void addItem(SectionItem item) {
		items.add(item);
	}

	/**
	 * Asks list.gestureHelper to finish the notifydatachange task, which lets the next queued task
	 * be dispatched if it is not locked.
	 */
	public final void requestListRefresh() {
		list.gestureHelper.finishTask(MailTaskType.notifydatachange);
	}
	
	/**
	 * The header row appears only when items has an entry at index getIndexModel().getCount().
	 */
	@Override
	public final int getCount() {
		// Counts every entry in items, including the header entry when present and the single
		// String entry of the empty state.
		return items.size();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// Each row bind turns touch back on, after dispatchTask turned it off before
		// notifyDataSetChanged, and finishes that data-change task so a queued one can run.
		list.setTouchEnabled(true);
		requestListRefresh();
		list.mailListView.setVerticalScrollBarEnabled(true);
		
		View v = null;
		// Empty state: exactly one item whose data is a String. The header content is shown, its
		// progress is hidden, and a fresh empty layout is inflated each time, ignoring
		// convertView.
		if (items.size() == 1 && (((SectionItem) items.get(0)).data instanceof String)) {
			list.findViewById(R.id.maillist_header_content).setVisibility(View.VISIBLE);
			list.findViewById(R.id.maillist_header_progress).setVisibility(View.GONE);
			v = ((LayoutInflater) list.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.maillist_empty, null);
		} else {
			v = convertView;
			// A recycled view is reused only if it has the mail-row from field. A recycled empty
			// view or header view lacks that field and forces a fresh inflate.
			if (v == null || (v.findViewById(R.id.maillist_item_from) == null)) {
				LayoutInflater vi = (LayoutInflater) list.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.maillist_item, null);
			}
			// A new holder is built on every bind instead of being read back from the tag, so
			// setTag only records it on the view.
			MailItemViewHolder holder = new MailItemViewHolder(this);
			holder.fromView = (TextView)v.findViewById(R.id.maillist_item_from);
			holder.subjectView = (TextView)v.findViewById(R.id.maillist_item_subject);
			holder.abstractView = (TextView)v.findViewById(R.id.maillist_item_abstract);
			holder.timeView = (TextView)v.findViewById(R.id.maillist_item_dateTime);
			holder.statusIcon = (ImageView)v.findViewById(R.id.maillist_item_status_icon);
			holder.convCountView = (TextView)v.findViewById(R.id.maillist_item_convCount);
			holder.tagView = (TextView)v.findViewById(R.id.maillist_item_tag);
			holder.tagView2 = (TextView)v.findViewById(R.id.maillist_item_tag2);
			holder.starIcon = (ImageView)v.findViewById(R.id.maillist_item_star_icon);
			holder.attachIcon = (ImageView)v.findViewById(R.id.maillist_item_attachment_icon);
			
			v.setTag(holder);
			
			// Enables the list when there was no earlier count, when it is already enabled, or
			// when this position plus the cached child count is still below previousCount.
			// Example: with previousCount 20 and childCountCache 8, position 5 gives 13 < 20, so
			// the list is enabled; position 15 gives 23, so nothing changes.
			if (list.previousCount <= 0 || list.isListEnabled() || position + list.childCountCache < list.previousCount) {
				list.setListEnabled(true);
			}
			// 显示全部邮件的header。如果是正在搜索中，则显示进度条。
			if(position == list.getIndexModel().getCount()) {
				// The header row is inflated fresh, so the mail-row view and holder prepared above
				// are not used for it.
				LayoutInflater vi = (LayoutInflater)list.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.search_header, null);
				View btnview = v.findViewById(R.id.search_header_btn_txt);
				v.findViewById(R.id.search_progress).setVisibility(View.VISIBLE);//显示搜索按钮
				v.findViewById(R.id.status_txt).setVisibility(View.GONE);//隐藏状态条
				v.findViewById(R.id.search_header_progress_layout).setVisibility(View.GONE);//隐藏进度条
				btnview.setDuplicateParentStateEnabled(true);//按钮跟随父视图的按下状态
				v.setBackgroundResource(2130837525);
				// Each header bind attaches a new SearchHeaderClickListener, which starts a
				// load-more search.
				v.setOnClickListener(new SearchHeaderClickListener(this));
				
				//正在搜索时显示进度条
				if (list.isSearching()) {
					v.findViewById(R.id.search_progress).setVisibility(View.GONE);
					v.findViewById(R.id.status_txt).setVisibility(View.VISIBLE);
					v.findViewById(R.id.search_header_progress_layout).setVisibility(View.VISIBLE);
				}
			} else {
				// position is below items.size() here because getCount returns that size.
				SectionItem item = (SectionItem)items.get(position);
				if (item != null) {
					@SuppressWarnings("unchecked")
					HashMap<String, Object> data = (HashMap<String, Object>) item.data;
										
					// A null map returns the row unfilled and with no click listener.
					if(data == null || holder.fromView == null) {
						return v;
					}
					
					holder.fromView.setText((String)data.get("fromname"));
					holder.subjectView.setText((String)data.get("subject"));
					holder.abstractView.setText((String)data.get("abstract"));
					holder.timeView.setText((String)data.get("time"));
					
					// When status is absent, the icon keeps whatever visibility a recycled view
					// had.
					if(data.get("status") != null) {
						
						int status = (Integer)data.get("status");
						
						holder.statusIcon.setVisibility(View.VISIBLE);
						// Five status codes on SearchMaillList each select an icon. Any other
						// value hides the icon with INVISIBLE, which keeps its space in the
						// layout.
						if(status == SearchMaillList.statusUnread) {
							holder.statusIcon.setImageResource(R.drawable.maillist_item_unread);
						}
						else if(status == SearchMaillList.statusReply) {
							holder.statusIcon.setImageResource(R.drawable.maillist_item_reply);
						}
						else if(status == SearchMaillList.statusForward){
							holder.statusIcon.setImageResource(R.drawable.maillist_item_forward);
						}
						else if(status == SearchMaillList.statusExtraA) {
							holder.statusIcon.setImageResource(R.drawable.maillist_item_extra_a);
						}
						else if(status == SearchMaillList.statusExtraB) {
							holder.statusIcon.setImageResource(R.drawable.maillist_item_draft);
						}
						else{
							holder.statusIcon.setVisibility(View.INVISIBLE);
						}
					}
					
					if(data.get("convcount") != null) {
						int convCount = (Integer)data.get("convcount");
						// A count of 0 or less hides the badge; a count of 3 shows "3".
						if (convCount > 0) {
							holder.convCountView.setText(convCount + "");
							holder.convCountView.setVisibility(View.VISIBLE);
						} else {
							holder.convCountView.setVisibility(View.INVISIBLE);
						}
					}
					
					// The map must hold "star" and "attach" booleans, because unboxing a missing
					// value throws NullPointerException.
					boolean star = (Boolean)data.get("star");
					
					if(data.get("taglist") != null) {
						@SuppressWarnings("unchecked")
						ArrayList<MailTag> taglist = (ArrayList<MailTag>)data.get("taglist");
						// At most two tags are shown: the first in tagView and the second in
						// tagView2, each with its name and a background from the tag colour.
						// Further tags are not shown.
						if (taglist != null && taglist.size() > 0) {
							MailTag tag1 = taglist.get(0);
							holder.tagView.setText(tag1.getName());
							holder.tagView.setVisibility(View.VISIBLE); 
							
							// Without a star, the first tag is aligned to the parent's right edge
							// in the star's place.
							if (!star) {
								RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.tagView.getLayoutParams();
								params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
								holder.tagView.setLayoutParams(params);
							}
							
							tag1.getTagId();
							String tagColorString1 = tag1.getColor();
							AttachmentUtil.setIconBackground(holder.tagView, tagColorString1);
							
							if (taglist.size() > 1) {
								MailTag tag2 = taglist.get(1);
								holder.tagView2.setText(tag2.getName());
								holder.tagView2.setVisibility(View.VISIBLE); 
								tag2.getTagId();
								String tagColorString2 = tag2.getColor();
								AttachmentUtil.setIconBackground(holder.tagView2, tagColorString2);
							} else {
								holder.tagView2.setVisibility(View.GONE);
							}
						} else {
							holder.tagView2.setVisibility(View.GONE);
							holder.tagView.setVisibility(View.GONE);
						}
					} else {
						holder.tagView2.setVisibility(View.GONE);
						holder.tagView.setVisibility(View.GONE);
					}
					
					// Passing 0 to addRule clears ALIGN_PARENT_RIGHT, which a recycled view may
					// still carry from an unstarred row.
					if ((Boolean)data.get("star")) {
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.tagView.getLayoutParams();
						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
						holder.tagView.setLayoutParams(params);
						holder.starIcon.setVisibility(View.VISIBLE);
					} else {
						holder.starIcon.setVisibility(View.GONE);
					}
					
					// INVISIBLE keeps the attachment icon's space, so row text lines up whether or
					// not there is an attachment.
					if ((Boolean)data.get("attach")) {
						holder.attachIcon.setVisibility(View.VISIBLE);
					} else {
						holder.attachIcon.setVisibility(View.INVISIBLE);
					}
	
					// Each bind attaches a listener holding this position, so a recycled view
					// opens the mail it currently shows.
					v.setOnClickListener(new MailItemClickListener(this, position));
				}
				
				// The bottom divider is hidden on every mail row bound here.
				v.findViewById(R.id.maillist_item_bottom_line).setVisibility(View.GONE);
				// The row at index previousCount animates only while the list is disabled. Calling
				// setListEnabled(true) right after stops later binds from repeating the animation,
				// and ListAnimationListener enables the list again when it ends. Position 0 never
				// animates.
				if (position == list.previousCount && position != 0 && !list.isListEnabled()) {
					Animation animation = AnimationUtils.loadAnimation(list, R.anim.maillist_item_load_anim);
					animation.setAnimationListener(new ListAnimationListener(this));
					v.setAnimation(animation);
					list.setListEnabled(true);
				}
			}
		}
		
		return v;
	}
}
