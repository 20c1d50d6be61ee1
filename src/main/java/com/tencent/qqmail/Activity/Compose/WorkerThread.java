/*
 * Thread that saves the activity's local draft, reaching the activity through its handler's field.
 */
package com.tencent.qqmail.Activity.Compose;

final class WorkerThread extends Thread {
	final ComposeHandler handler;
	
	WorkerThread(ComposeHandler handler) {	
		this.handler = handler;
	}
	
	@Override
	public void run() {
		handler.activity.saveLocalDraft();
	}
}
