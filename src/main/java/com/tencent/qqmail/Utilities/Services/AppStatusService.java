/*
 * Android service that cannot be bound, since onBind returns null. On creation it starts an
 * AppStatusThread that polls the app's process state. isAppInBackground scans the running
 * processes for this package with foreground importance. onDestroy sets the volatile stopped flag
 * that ends the thread's loop.
 */
package com.tencent.qqmail.Utilities.Services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

public class AppStatusService extends Service {
    private ActivityManager activityManager;
    private String packageName;
    volatile boolean stopped;

    public AppStatusService() {
        this.stopped = false;
    }

    /**
     * Returns true only when a running process named after this package has foreground importance;
     * a null process list gives false.
     */
    public final boolean isAppInBackground() {
        final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = this.activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (final ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            if (runningAppProcessInfo.processName.equals(this.packageName) && runningAppProcessInfo.importance == 100) {
                return true;
            }
        }
        return false;
    }

    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        this.activityManager = (ActivityManager) this.getSystemService("activity");
        this.packageName = this.getPackageName();
        new AppStatusThread(this).start();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The thread sees this flag after its current 3-second sleep at most.
        this.stopped = true;
    }

    @Override
    public void onStart(final Intent intent, final int n) {
        super.onStart(intent, n);
    }
}
