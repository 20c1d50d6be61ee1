/*
 * Runnable that EmptyCheckListener posts to the UI thread; it reads the activity's hasfinish flag.
 */
package com.tencent.qqmail.Activity.ReadMail;

final class EmptyCheckTask implements Runnable {
	final EmptyCheckListener owner;
	
	EmptyCheckTask(EmptyCheckListener owner) {
		this.owner = owner;
	}	
	
	@Override
	public final void run() {
		if (this.owner.activity.hasfinish) {}
	}	
}
