/*
 * Receives compose data from ComposeDataManager and hands it to the recipient picker, filling in a
 * default sender when the mail has none. It unregisters itself when told the data changed, so each
 * registration serves one round.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.QMDomain.ComposeData;

final class ComposeDataListener implements ComposeDataListener2 {
	final ComposeActivity activity;
	
	ComposeDataListener(final ComposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComposeDataLoaded(ComposeData data) {
		// Once sending has closed the screen, late data is dropped rather than applied to a
		// finished picker.
		if (activity.sendState == ComposeSendState.SENDCLOSED) {
			return;
		}
		activity.toPicker.setComposeData(data);
		//加载完成之后，如果QMMailUI中没有发件人，使用默认的发件人
		if (activity.mailUI.getInformation() == null ||
				activity.mailUI.getInformation().getSendContact() == null) {
			// The default name is read back from the picker, so it comes from the data stored just
			// above.
			activity.addSenderAddress(activity.toPicker.getComposeData().getDefaultName());
		}
		// The refresh comes last so the picker redraws with both the new data and any sender just
		// added.
		activity.toPicker.refreshComposeData();
	}

	@Override
	public void onComposeDataChanged() {
		ComposeDataManager.getInstance().removeContactListener(this);
	}
}
