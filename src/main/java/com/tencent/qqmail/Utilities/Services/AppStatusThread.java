/*
 * Every 3 seconds until the service stops, reads the private "user_info" preferences. When
 * isAppInBackground returns true, it clears a nonzero newMailsCount. Otherwise it stores
 * "OnBackground" as appStatus unless that value is already set.
 */
package com.tencent.qqmail.Utilities.Services;

import android.content.SharedPreferences;

final class AppStatusThread extends Thread {
    final AppStatusService service;

    AppStatusThread(final AppStatusService service) {
        super();
        this.service = service;
    }

    @Override
    public final void run() {
        // Any exception, including an interrupt during sleep, ends the loop silently and the
        // thread exits.
        try {
            while (!this.service.stopped) {
                Thread.sleep(3000L);
                final SharedPreferences sharedPreferences = this.service
                        .getSharedPreferences("user_info", 0);
                if (this.service.isAppInBackground()) {
                    if (sharedPreferences.getInt("newMailsCount", 0) != 0) {
                        sharedPreferences.edit().putInt("newMailsCount", 0)
                                .commit();
                    }
                } else if (!sharedPreferences.getString("appStatus", "").equals(
                        "OnBackground")) {
                    sharedPreferences.edit()
                            .putString("appStatus", "OnBackground").commit();
                }
            }
        } catch (Exception ex) {
        }
    }
}
