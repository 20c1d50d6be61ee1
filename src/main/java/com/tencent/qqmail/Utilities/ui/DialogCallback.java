/*
 * Optional hooks with empty defaults, so subclasses override only what they need.
 */
package com.tencent.qqmail.Utilities.ui;

public abstract class DialogCallback {
	public void onShown(TipsController controller) {};
	public void onDismissed() {};
}
