/*
 * Clears the footer button selection. Unlike the other ReadMail tasks, it runs without a hasfinish
 * check.
 */
package com.tencent.qqmail.Activity.ReadMail;

final class FootBarResetTask implements Runnable {
	final FootBarResetListener owner;
	
	FootBarResetTask(FootBarResetListener owner) {
		this.owner = owner;
	}	
	
	@Override
	public final void run() {
		this.owner.activity.SetFootBarBtnUNSelected();
	}	
}
