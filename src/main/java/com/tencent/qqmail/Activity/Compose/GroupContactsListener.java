/*
 * Gives loaded group contacts to the compose screen's group picker. The change event removes this
 * listener, so it serves a single load.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.QMDomain.GroupContacts;

final class GroupContactsListener implements GroupContactsListener2 {
	final ComposeActivity activity;
	
	GroupContactsListener(final ComposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupLoaded(GroupContacts group) {
		// Results are dropped after the screen closes for sending, or when this screen has no
		// group picker.
		if (activity.sendState == ComposeSendState.SENDCLOSED || activity.groupPicker == null) {
			return;
		}
		// The data is stored before the refresh so the picker redraws with the new group.
		activity.groupPicker.setGroupContacts(group);
		activity.groupPicker.refreshGroupContacts();
	}

	@Override
	public void onGroupChanged() {
		ComposeDataManager.getInstance().removeGroupListener(this);
	}
}
