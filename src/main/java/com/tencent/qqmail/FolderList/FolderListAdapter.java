package com.tencent.qqmail.FolderList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Utilities.ui.AttachmentUtil;

import java.util.ArrayList;

/**
 * Rows of the folder list: group titles and folders, in the order refreshFolderList built them.
 * The list view carries the search header at position 0, so list position n shows item n - 1.
 * A folder row holds the six sub-views 2131296409 to 2131296414 that highlightRow selects.
 */
final class FolderListAdapter extends ArrayAdapter {
	final FolderList folderList;
	final ListView listView;
	private final ArrayList folders;

	FolderListAdapter(FolderList folderList, ArrayList<FolderItem> folders, ListView listView) {
		super(folderList, 2131296410, folders);
		this.folderList = folderList;
		this.folders = folders;
		this.listView = listView;
	}

	public final FolderItem getFolderAt(int position) {
		return (FolderItem) folders.get(position);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getFolderAt(position).isTitle ? 0 : 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FolderItem item = getFolderAt(position);
		LayoutInflater inflater = (LayoutInflater) folderList.getSystemService("layout_inflater");
		if (item.isTitle) {
			// A group title row shows the group name only.
			View view = convertView != null ? convertView : inflater.inflate(2130903085, null);
			((TextView) view.findViewById(2131296410)).setText(item.folderName);
			return view;
		}
		View view = convertView != null ? convertView : inflater.inflate(2130903084, null);
		IndexStatus status = item.indexStatus;
		((TextView) view.findViewById(2131296410)).setText(status.getInformation().getName());
		// The unread count, on its badge, shows only when there is unread mail.
		int unread = status.getStatus().getUnreadCount();
		((TextView) view.findViewById(2131296411)).setText(String.valueOf(unread));
		view.findViewById(2131296412).setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		// item.folderName is the group: user folders and other mailboxes get an icon, tags their
		// colour.
		View iconView = view.findViewById(2131296409);
		if (item.folderName.equals("user")) {
			iconView.setVisibility(View.VISIBLE);
			iconView.setBackgroundResource(2130838008);
		} else if (item.folderName.equals("pop")) {
			iconView.setVisibility(View.VISIBLE);
			String email = status.getInformation().getAcctEmail();
			String[] emailParts = email != null ? email.split("@") : null;
			if (emailParts != null && emailParts.length == 2) {
				iconView.setBackgroundResource(AttachmentUtil.getMailProviderIcon(emailParts[1]));
			}
		} else if (item.folderName.equals("tag")) {
			iconView.setVisibility(View.VISIBLE);
			AttachmentUtil.setIconBackground(iconView, status.getInformation().getColorId());
		} else {
			iconView.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
