/*
 * A single no-argument callback, onDone, for reporting that a compose action has finished.
 */
package com.tencent.qqmail.Activity.Compose;

public interface ComposeDoneListener {
	public void onDone();
}
