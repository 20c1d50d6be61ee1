package com.tencent.qqmail.Utilities.QMNetwork;

import com.tencent.qqmail.Utilities.log.LogLevel;
import com.tencent.qqmail.Utilities.log.Logger;

/**
 * Body of one queue worker thread. It waits on the request queue while the queue is empty or
 * suspended, takes the first request, marks it active and sends it on this thread. The request
 * leaves the active list in QMRequestSuccessCallback / QMRequestErrorCallback.
 */
final class QMWorkerRunnable implements Runnable {
    final QMNetworkManager2 manager;

    QMWorkerRunnable(QMNetworkManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        while (true) {
            QMNetworkRequest request;
            synchronized (manager.requestQueue) {
                while (manager.requestQueue.size() == 0
                        || manager.queueState == QMNetworkQueueState.QMNetworkQueueState_SUSPEND) {
                    try {
                        manager.requestQueue.wait();
                    } catch (InterruptedException e) {
                    }
                }
                request = (QMNetworkRequest) manager.requestQueue.poll();
                if (request == null) {
                    continue;
                }
                manager.activeRequests.add(request);
            }
            try {
                QMNetworkManager2.sendRequestInternal(request);
            } catch (RuntimeException e) {
                Logger.log(LogLevel.LogTypeError, "QMNetworkManager worker: " + e);
            }
        }
    }
}
