/*
 * Callback run when the search toggle view is clicked; ToggleClickListener calls onToggle.
 */
package com.tencent.qqmail.SearchMaillist;

public interface ToggleCallback {
	public abstract void onToggle();
}
