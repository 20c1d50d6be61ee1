package com.tencent.qqmail.Activity.Compose;

/**
 * ComposeMessageHandler 每收到一次 what 0 调用一次.
 */
interface RepeatTimer {
	void onRepeat();
}
