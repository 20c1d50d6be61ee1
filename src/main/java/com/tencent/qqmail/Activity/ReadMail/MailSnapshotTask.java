/*
 * Plays the snapshot animation over the web container, runs the mail-disappear handling, and
 * refreshes the activity's folder through MailController. The picture is captured before
 * mailDisappear runs, so it shows the mail as it was.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.widget.ImageView;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Model.MailController;

final class MailSnapshotTask implements Runnable {
	final MailSnapshotListener owner;
	
	MailSnapshotTask(MailSnapshotListener owner) {
		this.owner = owner;
	}	
	
	@Override
	public final void run() {
		if (this.owner.activity.hasfinish) return;

		new SnapshotAnimator((ImageView) this.owner.activity.findViewById(R.id.mail_snapshot_imageView), this.owner.activity.webContainer, this.owner.activity)
				.playSnapshotAnimation();
		this.owner.activity.mailDisappear();
		MailController.getInstance();
        MailController.refreshEmptyFolder(this.owner.activity.folderIdx);
	}	
}
