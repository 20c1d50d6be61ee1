/*
 * Callback with a single method, onContentChanged, for implementers to react.
 */
package com.tencent.qqmail.View;

public interface ContentChangeListener {
	public void onContentChanged();
	
}
