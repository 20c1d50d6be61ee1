/*
 * Mutable holder for up to seven optional event callbacks of one request: start, response,
 * complete, progress, data, map and error. The network manager builds layers by copying a holder
 * and replacing single slots, so a slot a layer leaves alone still reaches the caller's callback
 * through the copy. Any slot may be null, and the forwarding stages check for null before calling
 * one.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

public final class RequestCallback {
    private CompleteCallback completeCallback;
    private DataCallback dataCallback;
    private ErrorCallback errorCallback;
    private MapCallback mapCallback;
    private ProgressCallback progressCallback;
    private ResponseCallback responseCallback;
    private StartCallback startCallback;

    public RequestCallback() {
    }

    /**
     * Shallow copy: the new holder shares the same callback objects, but a later setter call on
     * either holder does not affect the other. A null source gives an empty holder.
     */
    public RequestCallback(RequestCallback requestCallback) {
        if (requestCallback != null) {
            this.startCallback = requestCallback.startCallback;
            this.completeCallback = requestCallback.completeCallback;
            this.dataCallback = requestCallback.dataCallback;
            this.progressCallback = requestCallback.progressCallback;
            this.errorCallback = requestCallback.errorCallback;
            this.responseCallback = requestCallback.responseCallback;
            this.mapCallback = requestCallback.mapCallback;
        }
    }

    public final void setStartCallback(StartCallback startCallback2) {
        this.startCallback = startCallback2;
    }

    public final void setResponseCallback(ResponseCallback responseCallback2) {
        this.responseCallback = responseCallback2;
    }

    public final void setCompleteCallback(CompleteCallback completeCallback2) {
        this.completeCallback = completeCallback2;
    }

    public final void setProgressCallback(ProgressCallback progressCallback2) {
        this.progressCallback = progressCallback2;
    }

    public final void setDataCallback(DataCallback dataCallback2) {
        this.dataCallback = dataCallback2;
    }

    public final void setMapCallback(MapCallback mapCallback2) {
        this.mapCallback = mapCallback2;
    }

    /**
     * Passing null clears the slot, and then the stages that forward errors drop them silently.
     */
    public final void setErrorCallback(ErrorCallback errorCallback2) {
        this.errorCallback = errorCallback2;
    }

    /**
     * Puts the listener into every slot whose callback interface it implements.
     */
    public final void addListener(Object listener) {
        // The checks are independent and overwrite whatever was there; null, or an object
        // implementing none of the interfaces, leaves the holder unchanged.
        if (listener instanceof StartCallback) {
            this.startCallback = (StartCallback) listener;
        }
        if (listener instanceof ResponseCallback) {
            this.responseCallback = (ResponseCallback) listener;
        }
        if (listener instanceof CompleteCallback) {
            this.completeCallback = (CompleteCallback) listener;
        }
        if (listener instanceof ProgressCallback) {
            this.progressCallback = (ProgressCallback) listener;
        }
        if (listener instanceof DataCallback) {
            this.dataCallback = (DataCallback) listener;
        }
        if (listener instanceof MapCallback) {
            this.mapCallback = (MapCallback) listener;
        }
        if (listener instanceof ErrorCallback) {
            this.errorCallback = (ErrorCallback) listener;
        }
    }

    /**
     * Each getter returns null for a slot that was never set or was cleared.
     */
    public final StartCallback getStartCallback() {
        return this.startCallback;
    }

    public final DataCallback getDataCallback() {
        return this.dataCallback;
    }

    public final CompleteCallback getCompleteCallback() {
        return this.completeCallback;
    }

    public final ProgressCallback getProgressCallback() {
        return this.progressCallback;
    }

    public final ResponseCallback getResponseCallback() {
        return this.responseCallback;
    }

    public final ErrorCallback getErrorCallback() {
        return this.errorCallback;
    }

    public final MapCallback getMapCallback() {
        return this.mapCallback;
    }
}
