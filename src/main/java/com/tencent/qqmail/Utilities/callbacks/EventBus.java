/*
 * Routes named events to listeners. Each event name maps to its own ObservableSubject, created on
 * the first subscribe or post for that name. A post hands its payload to every observer of that
 * subject. Removing the last observer drops the name's entry, so a later post or subscribe starts
 * over with an empty subject.
 */
package com.tencent.qqmail.Utilities.callbacks;

import java.util.HashMap;

/**
 * 消息事件总线
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public final class EventBus {
	private static HashMap subjects = new HashMap();
	
	public static void subscribe(final String eventName, ObserverAdapter adapter) {
		ensureSubject(eventName);
		((ObservableSubject) subjects.get(eventName)).addObserver(adapter);
	}

	// Posting to a name nobody subscribed to still creates a subject, and the payload then reaches
	// no one.
	public static void post(final String eventName, final Object obj) {
		ensureSubject(eventName);
		((ObservableSubject) subjects.get(eventName)).publish(obj);
	}
	
	public static void unsubscribe(final String eventName, ObserverAdapter adapter) {
		if (subjects.get(eventName) != null) {
			((ObservableSubject) subjects.get(eventName)).deleteObserver(adapter);
			if (((ObservableSubject) subjects.get(eventName)).countObservers() == 0) {
				subjects.remove(eventName);
			}
		}
	}
	
	private static void ensureSubject(String subject) {
		if (subjects.get(subject) == null) {
			subjects.put(subject, new ObservableSubject()); 
		}
	}
}
