/*
 * Service that binds to QMPushService and relays between it and the app. onCreate starts the
 * binding, then PacketSendLoop to forward queued commands and StatusWatchThread to track
 * foreground state. Both loops sleep while pushInterface is null and stop once stopped is set.
 * Clients that bind to it receive a PushBinder.
 */
package com.tencent.qqmail.Utilities.Services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.qqmail.Utilities.QMNetwork.Service.QMPushService;
import com.tencent.qqmail.Utilities.aidl.IPushService;

import java.util.List;

public class QMNotifyService extends Service {
    public PushBinder binder;
    /**
     * Written by PushServiceConnection in its callbacks and read by both worker threads.
     */
    IPushService pushInterface;
    ServiceConnection connection;
    private ActivityManager activityManager;
    private String packageName;
    volatile boolean stopped;

    public QMNotifyService() {
        this.binder = new PushBinder(this);
        this.stopped = false;
        this.connection = new PushServiceConnection(this);
    }

    /**
     * Same check as in AppStatusService: true only when this package's process has foreground
     * importance.
     */
    public final boolean isAppInBackground() {
        final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = this.activityManager.getRunningAppProcesses();
        if (null == runningAppProcesses) {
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
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.activityManager = (ActivityManager) this.getSystemService("activity");
        this.packageName = this.getPackageName();
        // Flag 1 is Context.BIND_AUTO_CREATE, so QMPushService is created if it is not running.
        // The threads start right away and poll until the connection arrives.
        this.bindService(new Intent(this, QMPushService.class),
                this.connection, 1);
        new Thread(new PacketSendLoop(this)).start();
        new StatusWatchThread(this).start();
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy; each loop exits after its current sleep.
        this.stopped = true;
        super.onDestroy();
    }

    @Override
    public void onStart(final Intent intent, final int n) {
        super.onStart(intent, n);
    }
}
