package com.tencent.qqmail.Utilities.QMNetwork;

import java.util.Comparator;

/**
 * Orders queued requests by ascending priorityInteger, so a request retried after a re-login
 * (priority raised by one) goes after the ones still waiting for their first try.
 */
final class QMRequestComparator implements Comparator {
    final QMNetworkManager2 manager;

    QMRequestComparator(QMNetworkManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        QMNetworkRequest r1 = (QMNetworkRequest) object1;
        QMNetworkRequest r2 = (QMNetworkRequest) object2;
        return r1.priorityInteger.intValue() - r2.priorityInteger.intValue();
    }
}
