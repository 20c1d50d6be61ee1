package com.tencent.qqmail.Utilities.QMNetwork;

/**
 * State of QMNetworkManager2's request queue. Workers take no request while it is suspended.
 */
enum QMNetworkQueueState {
    QMNetworkQueueState_RUNNING,
    QMNetworkQueueState_SUSPEND
}
