package com.tencent.qqmail.Utilities.Services;

import android.content.SharedPreferences;

final class StatusWatchThread extends Thread {
    final QMNotifyService service;

    StatusWatchThread(final QMNotifyService service) {
        super();
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            // Waits in 500 ms steps until the push interface is bound, then checks once per
            // second. A failed push mode call is skipped; any other exception, including an
            // interrupt, ends the loop for good.
            while (!this.service.stopped) {
                if (this.service.pushInterface == null) {
                    Thread.sleep(500L);
                } else {
                    Thread.sleep(1000L);
                    final SharedPreferences sharedPreferences = this.service
                            .getSharedPreferences("user_info", 0);
                    // When isAppInBackground is true, clears the new-mail count and sets push mode
                    // 0.
                    if (this.service.isAppInBackground()) {
                        sharedPreferences.edit().putInt("newMailsCount", 0)
                                .commit();
                        try {
                            this.service.pushInterface.setMode(0);
                        } catch (Exception modeEx) {
                        }
                    } else if (!sharedPreferences.getString("appStatus", "")
                            .equals("OnBackground")) {
                        sharedPreferences.edit()
                                .putString("appStatus", "OnBackground")
                                .commit();
                    }
                }
            }
        } catch (Exception ex) {
        }
    }
}
