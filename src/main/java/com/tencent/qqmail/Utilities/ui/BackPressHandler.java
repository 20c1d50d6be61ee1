/*
 * A single query whose boolean answer implementers supply through canGoBack.
 */
package com.tencent.qqmail.Utilities.ui;

public interface BackPressHandler {
	public boolean canGoBack();
}
