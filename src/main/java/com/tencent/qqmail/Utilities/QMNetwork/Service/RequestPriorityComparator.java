/*
 * Orders QMNetworkRequest objects for PushManager's send queue by ascending priorityInteger, so a
 * request with priority 1 is polled before one with priority 5.
 */
package com.tencent.qqmail.Utilities.QMNetwork.Service;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;

import java.util.Comparator;

final class RequestPriorityComparator implements Comparator {
	final PushManager owner;

	RequestPriorityComparator(PushManager owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object object1, Object object2) {
		QMNetworkRequest r1 = (QMNetworkRequest) object1;
		QMNetworkRequest r2 = (QMNetworkRequest) object2;

		return r1.priorityInteger.intValue() - r2.priorityInteger
		        .intValue();
	}
}
