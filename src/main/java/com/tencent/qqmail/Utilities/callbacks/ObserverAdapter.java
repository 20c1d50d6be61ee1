/*
 * Wraps an EventListener as a java.util.Observer so that EventBus subjects can deliver each
 * published object to the listener's onEvent.
 */
package com.tencent.qqmail.Utilities.callbacks;

import java.util.Observable;
import java.util.Observer;

/**
 * 将Observer回调转发给EventListener
 */
public final class ObserverAdapter implements Observer {
	private EventListener listener = null;

	public ObserverAdapter(EventListener l) {
		this.listener = l;
	}

	@Override
	public final void update(Observable observable, Object data) {
		listener.onEvent(data);
	}
}
