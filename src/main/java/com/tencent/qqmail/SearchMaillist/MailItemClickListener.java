/*
 * Opens a tapped search result. It looks up the mail at the row's position in the index model,
 * builds an Intent for either the conversation list or the mail reader, and fills it with folder
 * and mail identifiers. It then marks the row selected and starts the activity.
 * SearchMaillList.pendingIndex records the position for conversations and is set to -1 otherwise.
 */
package com.tencent.qqmail.SearchMaillist;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqmail.Activity.ReadMail.ReadMailActivity;
import com.tencent.qqmail.ConvMailList.ConvMailListActivity;
import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Model.QMDomain.Mail;

final class MailItemClickListener implements OnClickListener {
	final MailListAdapter adapter;
	final int position;
	
	MailItemClickListener(MailListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The scroll position is saved before the new activity starts.
		adapter.list.saveScrollPosition();
		
		IndexStatus status = adapter.list.getIndexModel().getIndexStatus();
		Mail mail = adapter.list.getIndexModel().getMail(position);
		Intent intent = null;
		if (mail.getStatus().isConversation()) {
			intent = new Intent(adapter.list, ConvMailListActivity.class);
			SearchMaillList.pendingIndex = position;
		} else {
			intent = new Intent(adapter.list, ReadMailActivity.class);
			SearchMaillList.pendingIndex = -1;
		}
		intent.putExtra("folderId", status.getInformation().getFolderId());
		intent.putExtra("folderIdx", status.getInformation().getFolderIdx());
		intent.putExtra("folderName", status.getInformation().getName());
		intent.putExtra("mailId", mail.getInformation().getMailId());
		intent.putExtra("fromController", "mailList");
		// A second put under the same key replaces the folder name read from the index status, so
		// the started activity receives the search label.
		intent.putExtra("folderName", "搜索");

		// Conversations also get their position, parent id and the adapter's item count, and
		// fromController is replaced by "convmaillist".
		if (mail.getStatus().isConversation()) {
			intent.putExtra("convIndex", position);
			intent.putExtra("parentId", mail.getInformation().getParentId());
			intent.putExtra("convCount", adapter.items.size());
            intent.putExtra("fromController", "convmaillist");
            intent.putExtra("toController", "readMail");
		}
		
		// Only one row stays selected: the previous selectedView is cleared before this view takes
		// its place.
		if (adapter.selectedView != null) {
			adapter.selectedView.setSelected(false);
		}
		adapter.selectedView = v;
		v.setSelected(true);
		adapter.list.startActivity(intent);
	}
}
