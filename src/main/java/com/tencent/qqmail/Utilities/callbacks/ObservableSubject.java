/*
 * Observable that marks itself changed before notifying, so each publish actually reaches the
 * registered observers.
 */
package com.tencent.qqmail.Utilities.callbacks;

import java.util.Observable;

/**
 * 被观察者列表
 */
public final class ObservableSubject extends Observable {
	/**
	 * 发布订阅消息 
	 * @param obj 订阅消息
	 */
	public final void publish(final Object obj) {
		this.setChanged();
		this.notifyObservers(obj);
	}
}
