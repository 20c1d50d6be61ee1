/*
 * Two-state flag for a queue: running or suspending.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

enum ComposeQueueState {
    QMComposeQueueState_Running,
    QMComposeQueueState_Suspending
}
