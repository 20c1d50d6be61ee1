/*
 * Callbacks from the compose header of address fields: clicks on the add and send buttons, removal
 * and addition of address views, and focus changes reported either with the header and view or
 * with the view alone.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

/**
 * 写信页顶部收发件人控件回调
 * 
 */
public interface ComposeHeaderListener {

	/**
	 * 点击了额外添加的收件人按钮项
	 */
	public void onAddClicked();

	public void onSendClicked();
	public void onAddrRemoved(ComposeAddrView v);
	public void onHeaderAddrAdded(QMComposeHeader header, ComposeAddrView addrView);

	public void onHeaderFocusChangedWithView(QMComposeHeader qmComposeHeader, View v, boolean b);
	public void onHeaderFocusChanged(View v, boolean b);
}
