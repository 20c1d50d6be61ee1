/*
 * Posted for a SendSuccessTask; when run, it calls finishCompose on that task's activity.
 */
package com.tencent.qqmail.Activity.Compose;

final class ComposeSaveRunnable implements Runnable {
    final SendSuccessTask owner;
    
	ComposeSaveRunnable(SendSuccessTask p) {
        this.owner = p;
    }

	@Override
	public final void run() {
		owner.activity.finishCompose();
	}
}
