/*
 * Callback contract that ObserverAdapter calls with each posted event payload.
 */
package com.tencent.qqmail.Utilities.callbacks;

/**
 * 消息监听基础接口
 */
public interface EventListener {
	void onEvent(final Object object);
}
