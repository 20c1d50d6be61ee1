package com.tencent.qqmail.Utilities.QMNetwork;

/**
 * Error slot of a queued request: the request leaves the active list and the error goes on to the
 * callbacks the request had before it was queued (where LoginRetryErrorCallback refreshes the
 * session). It may run under the queue lock (failAllRequests aborts), so it takes no other lock.
 */
final class QMRequestErrorCallback implements ErrorCallback {
    final QMNetworkManager2 manager;
    final RequestCallback requestCallback;

    QMRequestErrorCallback(QMNetworkManager2 manager, RequestCallback requestCallback) {
        this.manager = manager;
        this.requestCallback = requestCallback;
    }

    @Override
    public final void onError(QMNetworkRequest request, NetworkError error) {
        synchronized (manager.requestQueue) {
            manager.activeRequests.remove(request);
        }
        if (requestCallback != null && requestCallback.getErrorCallback() != null) {
            requestCallback.getErrorCallback().onError(request, error);
        }
    }
}
