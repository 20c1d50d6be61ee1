/*
 * UI-thread half of DelayedRunnable: runs the runnable that DelayedRunnable was given.
 */
package com.tencent.qqmail.Activity.Compose;

final class DelayedRunnableRunner implements Runnable {
    final DelayedRunnable owner;
    
	DelayedRunnableRunner(DelayedRunnable p) {
        this.owner = p;
    }

	@Override
    public final void run() {
        this.owner.runnable.run();
    }
}
