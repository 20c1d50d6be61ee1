/*
 * Holds a cancelled flag, initially false, that AutoLoginThread checks under this object's lock
 * before navigating.
 */
package com.tencent.qqmail;

final class WelcomeGuard {
	public boolean cancelled;
	private WelcomeGuard(WelcomeActivity welcomeActivity) {
		this.activity = welcomeActivity;
		cancelled = false;
	}
	// 供外部类访问私有构造方法
	WelcomeGuard(WelcomeActivity welcomeActivity, byte ignored) {
		this(welcomeActivity);
	}
	final WelcomeActivity activity;
}
