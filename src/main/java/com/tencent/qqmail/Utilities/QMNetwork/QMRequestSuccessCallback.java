package com.tencent.qqmail.Utilities.QMNetwork;

/**
 * Response slot of a queued request: the request leaves the active list, a login that finished
 * while it ran can now take effect (refreshSession), and the response goes on to the callbacks the
 * request had before it was queued.
 */
final class QMRequestSuccessCallback implements ResponseCallback {
    final QMNetworkManager2 manager;
    final RequestCallback requestCallback;

    QMRequestSuccessCallback(QMNetworkManager2 manager, RequestCallback requestCallback) {
        this.manager = manager;
        this.requestCallback = requestCallback;
    }

    @Override
    public final void onResponse(QMNetworkRequest request, QMNetworkResponse response) {
        synchronized (manager.requestQueue) {
            manager.activeRequests.remove(request);
        }
        QMNetworkManager.refreshSession();
        if (requestCallback != null && requestCallback.getResponseCallback() != null) {
            requestCallback.getResponseCallback().onResponse(request, response);
        }
    }
}
