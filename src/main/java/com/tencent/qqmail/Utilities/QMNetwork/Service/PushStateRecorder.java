/*
 * Process-wide record of lost push connections; onDisconnected is synchronized, so the count and
 * the time change together from any thread.
 */
package com.tencent.qqmail.Utilities.QMNetwork.Service;

/**
 * Keeps how often and when the push connection was lost.
 */
public final class PushStateRecorder {
    private static PushStateRecorder instance = new PushStateRecorder();
    private int disconnectCount = 0;
    private long lastDisconnectTime = 0L;

    private PushStateRecorder() {
    }

    public static PushStateRecorder getInstance() {
        return instance;
    }

    public final synchronized void onDisconnected() {
        disconnectCount++;
        // Wall-clock milliseconds of the latest loss.
        lastDisconnectTime = System.currentTimeMillis();
    }
}
