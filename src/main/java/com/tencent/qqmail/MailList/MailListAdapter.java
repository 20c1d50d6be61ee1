/*
 * Backs the mail list with an ArrayList of SectionItem rows whose data is a HashMap of mail
 * fields. getView renders a load-more footer at the position equal to the model's mail count, and
 * a mail row everywhere else. A mail row reuses a tagged MailViewHolder, fills missing row data by
 * parsing the model's summary, and wires click, long-click and checkbox listeners. Each render
 * submits a rendermaillist task to the activity's loader and may set flagB, which decides whether
 * rows get the delete animation. The item list is shared with callers, who change it in place
 * through removeItem, setItemValue, addItem and clearItems.
 */
package com.tencent.qqmail.MailList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Model.QMDomain.MailTag;
import com.tencent.qqmail.Utilities.ui.AttachmentUtil;
import com.tencent.qqmail.Utilities.log.Logger;
import com.tencent.qqmail.Utilities.log.LogLevel;
import com.tencent.qqmail.View.SectionList.SectionItem;

import java.util.ArrayList;
import java.util.HashMap;

public class MailListAdapter extends ArrayAdapter {
	final MailListActivity activity;
	/**
	 * May be null, as in EmptyMailListAdapter: getMailItem, clearItems and getCount allow that,
	 * while removeItem, setItemValue and addItem need a non-null list.
	 */
	ArrayList items;

	public MailListAdapter(MailListActivity activity, Context context, ArrayList items) {
		// R.id.mail_list goes to ArrayAdapter as the text-view id, but getView is overridden, so
		// ArrayAdapter's default row binding is never used.
		super(context, R.id.mail_list, items);
		this.activity = activity;
		this.items = items;
	}

	/**
	 * Returns null for a null list or an out-of-range position instead of throwing, so getView can
	 * blank the row.
	 */
	public final SectionItem getMailItem(int position) {
		if (null == items || position >= items.size() || position < 0) {
			return null;
		}
		return (SectionItem) items.get(position);
	}

	/**
	 * Out-of-range positions are ignored; a removal shifts every later row down by one.
	 */
	public final void removeItem(int position) {
		if (position >= items.size() || position < 0) {
			return;
		}

		items.remove(position);
	}

	/**
	 * Writes into the row's data map, which must be a HashMap; out-of-range positions are ignored.
	 */
	public final void setItemValue(int position, String key, Object value) {
		if (position >= items.size() || position < 0) {
			return;
		}

		SectionItem item = (SectionItem) items.get(position);
		((HashMap) item.data).put(key, value);
	}

	/**
	 * Appends with no checks; the new row takes position size().
	 */
	public final void addItem(SectionItem item) {
		items.add(item);
	}

	public final void clearItems() {
		if (items != null) {
			items.clear();
		}
	}

	/**
	 * Logs and then marks every list-related task type as finished in the loader in one call.
	 */
	public final void requestRefresh() {
		Logger.log(LogLevel.LogTypeDebug, "MailListActivity:finishlayout");
		activity.mailListLoader.finish(new MailListTaskType[] {
			MailListTaskType.notifydatachange,
			MailListTaskType.sendgrouplist,
			MailListTaskType.sendlistupdate,
			MailListTaskType.maillistupdate,
			MailListTaskType.loadmoremaillist,
			MailListTaskType.deletemail,
			MailListTaskType.rendermaillist });
	}

	@Override
	public int getCount() {
		if (items != null) {
			return items.size();
		}
		return -1;
	}

	/**
	 * Goes through getMailItem, so a bad position yields null rather than an exception.
	 */
	@Override
	public Object getItem(int position) {
		return getMailItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		// Runs on every call, footer included: scrolling is turned back on and a rendermaillist
		// task is queued, which ListScrollListener finishes once scrolling is idle.
		activity.setScrollEnabled(true);
		activity.mailListLoader.submitTask(MailListTaskType.rendermaillist);

		if (activity.sectionListView != null) {
			activity.sectionListView.setVerticalScrollBarEnabled(true);
		}

		// Once set, flagB suppresses the delete animation at the end. Example: renderStart
		// 5, childCount 2; position 2 gives 4 < 5 and sets it, while position 3 gives 5 and
		// does not.
		if (activity.renderStart <= 0 ||
				activity.getFlagB() ||
				position + activity.childCount < activity.renderStart) {
			activity.setFlagBValue(true);
		}

		// The footer sits one past the last mail and only when at least one mail exists; with 20
		// mails, position 20 is the footer.
		if (position == activity.getMailListModel().getCount()
				&& position > 0) {
			// 加载更多列表
			LayoutInflater inflater = (LayoutInflater) activity.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Footer views are inflated fresh each time and are never taken from convertView.
			view = inflater.inflate(R.layout.load_more_item, null);
			View itemView = view.findViewById(R.id.mailitem);
			// 初始化状态是显示加载
			view.findViewById(R.id.moreprogressL).setVisibility(View.VISIBLE);
			view.findViewById(R.id.imageatt_list).setVisibility(View.GONE);
			view.findViewById(R.id.imaged_list).setVisibility(View.GONE);
			// In edit mode the footer is drawn disabled and gets no click listener.
			if (activity.isEditing()) {
				itemView.setDuplicateParentStateEnabled(false);
				view.setBackgroundResource(R.drawable.mail_item_disabled);
				view.setClickable(false);
				((TextView)view.findViewById(R.id.moreprogressL)).setTextAppearance(activity.getApplicationContext(), R.style.MailListDisabledMoreText);
			} else {
				itemView.setDuplicateParentStateEnabled(true);
				view.setBackgroundResource(R.drawable.mail_item);
				view.setClickable(true);
				TextView loadMoreText = (TextView)view.findViewById(R.id.moreprogressL);
				loadMoreText.setTextAppearance(activity.getApplicationContext(), R.style.MailListMoreText);
				view.setOnClickListener(new LoadMoreClickListener(this));

				// While a mail flag getter is active or a load-more task is queued, the text is
				// hidden and the two image views are shown instead.
				if (activity.hasMailFlagGetter() || 
						activity.mailListLoader.hasLoadMoreTask()) {
					loadMoreText.setVisibility(View.GONE);
					view.findViewById(R.id.imageatt_list).setVisibility(View.VISIBLE);
					view.findViewById(R.id.imaged_list).setVisibility(View.VISIBLE);
				}
			}

			return view;
		} else {
			MailViewHolder holder;

			// A recycled view is reused only if it has a fromname field, so a recycled footer is
			// never bound as a mail row.
			if (convertView != null &&
					convertView.findViewById(R.id.fromname) != null) {
				// 复用View
				view = convertView;
				holder = (MailViewHolder) view.getTag();
			} else {
				// 创建View，填充ViewHolder
				LayoutInflater inflater = (LayoutInflater) activity.
						getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.section_item, null);

				holder = new MailViewHolder();

				holder.fromNameView = (TextView)
						view.findViewById(R.id.fromname);
				holder.subjectView = (TextView)
						view.findViewById(R.id.subject);
				holder.dateView = (TextView)
						view.findViewById(R.id.dateL);
				holder.sizeView = (TextView)
						view.findViewById(R.id.size);
				holder.attachIcon = (ImageView)
						view.findViewById(R.id.imageatt);
				holder.statusView = (TextView)
						view.findViewById(R.id.imageupload);
				holder.folderView = (TextView)
						view.findViewById(R.id.imagedown);
				holder.countView = (TextView)
						view.findViewById(R.id.count);
				holder.flagIcon = (ImageView)
						view.findViewById(R.id.imaged);
				holder.starIcon = (ImageView)
						view.findViewById(R.id.imageseal);

				view.setTag(holder);
			}

			// Looks the row up through activity.mailAdapter rather than through this adapter's own
			// list.
			SectionItem si = activity.mailAdapter.getMailItem(position);

			// Fields are hidden for a missing row and made visible again for a present one,
			// because a recycled holder may carry either state.
			if (null == si) {
				hideFields(holder);
			} else {
				holder.fromNameView.setVisibility(View.VISIBLE);
				holder.subjectView.setVisibility(View.VISIBLE);
				holder.dateView.setVisibility(View.VISIBLE);
				holder.sizeView.setVisibility(View.VISIBLE);
				holder.attachIcon.setVisibility(View.VISIBLE);
				holder.statusView.setVisibility(View.VISIBLE);
				holder.folderView.setVisibility(View.VISIBLE);
				holder.countView.setVisibility(View.VISIBLE);
				holder.flagIcon.setVisibility(View.VISIBLE);
				holder.starIcon.setVisibility(View.VISIBLE);
			}

			if (si != null) {
				HashMap mailInfo = (HashMap) si.data;
				// 尝试懒加载邮件数据
				if (mailInfo == null || mailInfo.get("fromname") == null) {
					String mailString =
							activity.getMailListModel().getMailSummary(position);
					if (mailString == null) {
						blankRow(view, holder);
						return view;
					}

					mailInfo = activity.parseMailJson(mailString);
					if (mailInfo == null) {
						blankRow(view, holder);
						return view;
					}

					// Storing the parsed map in the row lets the next render of this position skip
					// parsing.
					if (items.size() > 0) {
						items.set(position, new SectionItem(mailInfo, ""));
					}
				}

				if (holder.fromNameView == null) {
					return view;
				}

				holder.fromNameView.setText(
						(String)mailInfo.get("fromname"));

				holder.subjectView.setText(
						(String)mailInfo.get("subject") + '\u200B');

				holder.dateView.setText(
						(String)mailInfo.get("abstract"));

				// Views and keys don't pair by name: dateView shows abstract and sizeView shows
				// time.
				holder.sizeView.setText((String) mailInfo.get("time"));

				// 该封邮件的状态，是否被回复、转发、已读等等
				if (mailInfo.get("status") != null) {
					int status = (Integer) mailInfo.get("status");
					holder.attachIcon.setVisibility(View.VISIBLE);
					// Each known status has one icon; any other value makes the icon INVISIBLE so
					// it keeps its space, and a missing status leaves it visible as set above.
					if (status == MailListActivity.STATUS_UNREAD) {
						holder.attachIcon.setImageResource(
								R.drawable.mail_unread);
					} else if (status == MailListActivity.STATUS_REPLY) {
						holder.attachIcon.setImageResource(
								R.drawable.mail_reply);
					} else if (status == MailListActivity.STATUS_FORWARD) {
						holder.attachIcon.setImageResource(
								R.drawable.mail_forward);
					} else if (status == MailListActivity.STATUS_FLAGGED) {
						holder.attachIcon.setImageResource(
								R.drawable.mail_marked);
					} else if (status == MailListActivity.STATUS_SPECIAL) {
						holder.attachIcon.setImageResource(
								R.drawable.mail_sendfailed);
					} else {
						holder.attachIcon.setVisibility(View.INVISIBLE);
					}
				}

				// The count is shown only when positive, so 3 shows "3", while 0 or a missing
				// value hides the view.
				if (mailInfo.get("convcount") != null) {
					int convCount = ((Integer) mailInfo.get("convcount"))
							.intValue();
					if (convCount > 0) {
						holder.statusView.setText(convCount + "");
						holder.statusView.setVisibility(View.VISIBLE);
					} else {
						holder.statusView.setVisibility(View.GONE);
					}
				} else {
					holder.statusView.setVisibility(View.GONE);
				}

				// The map must hold a star value; a missing one fails on unboxing.
				boolean hasStar = ((Boolean) mailInfo.get("star")).booleanValue();
				// A starred mail clears folderView's ALIGN_PARENT_RIGHT rule and shows flagIcon.
				if (hasStar) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.folderView.getLayoutParams();
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
					holder.folderView.setLayoutParams(layoutParams);
					holder.flagIcon.setVisibility(View.VISIBLE);
				} else {
					holder.flagIcon.setVisibility(View.GONE);
				}

				if (mailInfo.get("attach") != null &&
						((Boolean) mailInfo.get("attach")).booleanValue()) {
					holder.starIcon.setVisibility(View.VISIBLE);
				} else {
					holder.starIcon.setVisibility(View.GONE);
				}

				// Shows at most two tags, the first in folderView and the second in countView,
				// each with a background from the tag's color; any further tags are ignored.
				if (mailInfo.get("taglist") != null) {
					ArrayList tagInfoList= (ArrayList) mailInfo.get("taglist");
					if (tagInfoList != null && tagInfoList.size() > 0) {
						MailTag tagInfo = (MailTag) tagInfoList.get(0);
						holder.folderView.setText(
								tagInfo.getName());
						holder.folderView.setVisibility(View.VISIBLE);

						// Without a star, folderView is aligned to the parent's right edge.
						if (!hasStar) {
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.folderView.getLayoutParams();
							layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							holder.folderView.setLayoutParams(layoutParams);
						}

						tagInfo.getTagId();
						String tagColor = tagInfo.getColor();

						AttachmentUtil.setIconBackground(holder.folderView, tagColor);

						if (tagInfoList.size() > 1) {
							tagInfo = (MailTag) tagInfoList.get(1);
							holder.countView.setText(
									tagInfo.getName());
							holder.countView.setVisibility(View.VISIBLE);

							tagInfo.getTagId();
							tagColor = tagInfo.getColor();

							AttachmentUtil.setIconBackground(holder.countView, tagColor);
						} else {
							holder.countView.setVisibility(View.GONE);
						}
					} else {
						holder.countView.setVisibility(View.GONE);
						holder.folderView.setVisibility(View.GONE);
					}
				} else {
					holder.countView.setVisibility(View.GONE);
					holder.folderView.setVisibility(View.GONE);
				}

				// New listeners are made for each bind with the current position, so a recycled
				// view acts on the row it now shows.
				view.setOnClickListener(new ItemClickListener(this, position));
				view.setOnLongClickListener(new ItemLongClickListener(this, position));

				CheckBox checkbox = (CheckBox) view.findViewById(R.id.mail_checked);
				activity.updateItemView(view, position);
				checkbox.setOnClickListener(new CheckBoxClickListener(this, position));
				((View)checkbox.getParent()).setTag(mailInfo.get("mailid"));

				// An entry is appended only when the position is not below the list size; with
				// size 10, position 10 appends one entry and position 3 adds none.
				if (position >= activity.pendingList.size()) {
					activity.pendingList.add(checkbox);
					activity.pendingList2.add((ImageView)view.findViewById(R.id.recentiv));
				}
			}

			// Animates only rows at or after renderStart, never row 0, and only while
			// flagB is unset.
			if (position >= activity.renderStart &&
					position != 0 &&
					activity.renderStart > 0 &&
					!activity.getFlagB()) {
				Animation animation = AnimationUtils.loadAnimation(
					activity, R.anim.deletemail);
				animation.setAnimationListener(new ItemAnimationListener(this));
				view.setAnimation(animation);
			}
			return view;
		}
	}

	/**
	 * Besides hiding fields, removes the row, long-press and checkbox handlers, including any left
	 * on a recycled view, so a blank row ignores taps.
	 */
	private void blankRow(View view, MailViewHolder holder) {
		hideFields(holder);
		view.setOnClickListener(null);
		view.setOnLongClickListener(null);
		view.findViewById(R.id.mail_checked).setOnClickListener(null);
	}

	/**
	 * Uses GONE for every field, so a blank row collapses, unlike the INVISIBLE used for an
	 * unknown status.
	 */
	private static void hideFields(MailViewHolder holder) {
		holder.fromNameView.setVisibility(View.GONE);
		holder.subjectView.setVisibility(View.GONE);
		holder.dateView.setVisibility(View.GONE);
		holder.sizeView.setVisibility(View.GONE);
		holder.attachIcon.setVisibility(View.GONE);
		holder.statusView.setVisibility(View.GONE);
		holder.folderView.setVisibility(View.GONE);
		holder.countView.setVisibility(View.GONE);
		holder.flagIcon.setVisibility(View.GONE);
		holder.starIcon.setVisibility(View.GONE);
	}
}
