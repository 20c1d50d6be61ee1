/*
 * Toggles select-all from a button whose tag holds the next action: true or no tag selects, false
 * deselects. Selecting marks every position in pendingList and every model mail id; deselecting
 * empties both maps. Each visible mail row has its checkbox, background and padding updated. The
 * button text and tag then flip for the next click.
 */
package com.tencent.qqmail.MailList;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.tencent.qqmail.R;

final class SelectAllClickListener
		implements View.OnClickListener {

	final MailListActivity activity;
	SelectAllClickListener(MailListActivity mailListActivity) {
		activity = mailListActivity;
	}

	@Override
	public void onClick(View view) {
		boolean selected = true;
		Button button = (Button) view;
		if (view.getTag() != null) {
			selected = (Boolean) view.getTag();
		}

		// 已选中的POS
		int count = activity.pendingList.size();
		for (int i = 0; i < count; i++) {
			// Only selecting writes here; deselecting relies on the clear further down.
			if (selected) {
				activity.selectedPositions.put(i, true);
			}
		}

		activity.setAllCheckedFlag(selected);

		// SectionListView兼容补丁
		int childCount = activity.sectionListView.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View v = activity.sectionListView.getChildAt(i);

			// Rows with an edit area are skipped, and the loop stops at the load-more footer,
			// which is the last row.
			if (v.findViewById(R.id.maileditarea) != null) {
				continue;
			}

			if (v.findViewById(R.id.moreprogressL) != null) {
				break;
			}

			View mailItem = v.findViewById(R.id.mailitem);
			if (mailItem != null) {
				mailItem.setDuplicateParentStateEnabled(false);
			}

			// setBackgroundResource会重置padding，先记下原值再恢复
			if (activity.itemPadding == null) {
				// Padding is read once, from the first mail row handled, and reused for every row
				// on later clicks.
				activity.itemPadding = new int[4];
				activity.itemPadding[0] = v.getPaddingLeft();
				activity.itemPadding[1] = v.getPaddingTop();
				activity.itemPadding[2] = v.getPaddingRight();
				activity.itemPadding[3] = v.getPaddingBottom();
			}

			if (selected) {
				v.setBackgroundResource(R.drawable.mail_item_selected);
			} else {
				v.setBackgroundResource(R.drawable.mail_item_disabled);
			}
			v.setPadding(activity.itemPadding[0], activity.itemPadding[1],
					activity.itemPadding[2], activity.itemPadding[3]);

			CheckBox checkbox = (CheckBox)v.findViewById(R.id.mail_checked);
			checkbox.setChecked(selected);
		}

		int itemCount = activity.getMailListModel().getCount();

		// Runs in both cases; when deselecting, the clear just below empties the map again.
		for (int i = 0; i < itemCount; ++i) {
			activity.selectedMailIds.put(i, activity.getMailListModel().getMailId(i));
		}

		if (!selected) {
			activity.selectedPositions.clear();
			activity.selectedMailIds.clear();
		}

		// The tag is flipped so the next click does the opposite action.
		if (selected) {
			button.setText("取消选择");
			view.setTag(false);
		} else {
			button.setText("全选");
			view.setTag(true);
		}
	}
}
