/*
 * Callbacks for a QMToggleView turning on or off and for a position selection.
 */
package com.tencent.qqmail.Utilities.ui;

public interface ToggleListener {
	void onToggleOn(QMToggleView toggle);
	
	void onToggleOff(QMToggleView toggle);
	
	void onSelected(int position, String content);
}
