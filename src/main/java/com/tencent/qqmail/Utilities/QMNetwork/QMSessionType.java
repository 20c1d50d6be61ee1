/*
 * Whether a request's session ID is checked; requests default to checking.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

public enum QMSessionType {
	// 是否检查SessionID的合法性
	QMSessionType_NOCHECK, QMSessionType_CHECK,
}
