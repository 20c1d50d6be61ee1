/*
 * Discards the draft carried as the event payload through MailController; the payload must be a
 * ComposeMailUI, or the cast throws.
 */
package com.tencent.qqmail;

import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Utilities.callbacks.IEventCallback;

final class ComposeMailCallback implements IEventCallback {
	ComposeMailCallback(QMApplicationContext application) { this.application = application; }
	final QMApplicationContext application;

	@Override
    public final void callback(final Object obj) {
        MailController.getInstance();
        MailController.discardDraft((ComposeMailUI) obj);
    }
}
