/*
 * Callbacks from the compose body view to its host: text and focus changes in the body, taps on
 * attachment items, the start, end and cancel of composing, and address changes reported either
 * alone or together with their header.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

/**
 * 
 * 写信页回调.
 * 
 */
public interface ComposeViewListener {
	/**
	 * 子组件的内容变化.
	 */
	public void onComposeViewFocus(QMComposeView composeView);

	/**
	 * 子组件附件列表项的回调.
	 */
	public void onAttachItemClick(QMComposeAttachItem item);

	/**
	 * 子组件的编辑控件焦点变化.
	 */
	public void onComposeFocusChanged(QMComposeView composeView, View contentView, boolean onFocus);

	public void onComposeStart();

	public void onComposeEnd();

	public void onComposeCancel();

	public void onAddrChanged(ComposeAddrView addrView);

	public void onHeaderAddrChanged(QMComposeHeader header, ComposeAddrView addrView);
}
