/*
 * Implementers supply only callback; the default onEvent passes each posted object to it
 * unchanged.
 */
package com.tencent.qqmail.Utilities.callbacks;

/**
 * 事件回调接口。EventBus只接受EventListener，所以事件经onEvent转交给callback。
 */
public interface IEventCallback extends EventListener {
	void callback(final Object obj);

	@Override
	default void onEvent(final Object object) {
		callback(object);
	}
}
