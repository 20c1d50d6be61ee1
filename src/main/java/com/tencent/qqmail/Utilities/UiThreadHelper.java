/*
 * Static helpers that run code on the main thread, on a new thread, or later. They use a Handler
 * and the main thread, both captured from the main looper when the class loads.
 */
package com.tencent.qqmail.Utilities;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadHelper
{
    private static volatile boolean initialized;
    private static Handler mainHandler;
    private static Thread mainThread;
    
    static {
        final Looper mainLooper = Looper.getMainLooper();
        UiThreadHelper.mainThread = mainLooper.getThread();
        UiThreadHelper.mainHandler = new Handler(mainLooper);
        UiThreadHelper.initialized = true;
    }
    
    public static void postDelayed2(final Runnable runnable, final long n) {
        // new Handler() binds to the calling thread's looper, so callers need a Looper, and
        // removeFromUiThread cannot cancel these posts.
        new Handler().postDelayed(runnable, n);
    }
    
    public static void runOnUiThread(final Runnable runnable) {
        // On the main thread the runnable runs synchronously; otherwise it is queued.
        if (isOnMainThread()) {
            runnable.run();
            return;
        }
        UiThreadHelper.mainHandler.post(runnable);
    }
    
    public static void runOnUiThreadDelayed(final Runnable runnable, final long n) {
        UiThreadHelper.mainHandler.postDelayed(runnable, n);
    }
    
    public static void runOnNewThread(final Runnable target) {
        new Thread(target).start();
    }
    
    public static void removeFromUiThread(final Runnable what) {
        UiThreadHelper.mainHandler.removeCallbacks(what);
    }
    
    public static boolean isOnMainThread() {
        return Thread.currentThread() == UiThreadHelper.mainThread;
    }
}
