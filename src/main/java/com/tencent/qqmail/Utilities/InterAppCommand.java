package com.tencent.qqmail.Utilities;

import android.content.Intent;

/**
 * 记录应用是否由其它应用（分享、mailto）启动。
 */
public final class InterAppCommand {
	private static InterAppCommand instance = new InterAppCommand();
	private boolean fromOtherApp = false;
	/** The launching intent; ComposeActivity reads the addresses, subject, text and files from it. */
	private Intent intent;

	public static InterAppCommand getInstance() {
		return instance;
	}

	/**
	 * A SEND, SEND_MULTIPLE or SENDTO intent, or a VIEW of a mailto: link, comes from another
	 * app. Any other intent leaves the flag as it was, so a later launch of the login screen keeps
	 * it until recycle.
	 */
	public final void parseIntent(Intent intent) {
		if (intent == null || intent.getAction() == null) {
			return;
		}
		String action = intent.getAction();
		if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)
				|| Intent.ACTION_SENDTO.equals(action)
				|| (Intent.ACTION_VIEW.equals(action) && "mailto".equals(intent.getScheme()))) {
			fromOtherApp = true;
			this.intent = intent;
		}
	}

	public final boolean isFromOtherApp() {
		return fromOtherApp;
	}

	public final Intent getIntent() {
		return intent;
	}

	public final void recycle() {
		fromOtherApp = false;
		intent = null;
	}
}
