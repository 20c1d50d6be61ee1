/*
 * Delayed retry that MailListTaskManager.resume posts while the head task is locked; it just calls
 * resume again.
 */
package com.tencent.qqmail.MailList;

final class ResumeTaskRunnable implements Runnable {
    final MailListTaskManager taskManager;

    ResumeTaskRunnable(MailListTaskManager paramMailListTaskManager) {
        this.taskManager = paramMailListTaskManager;
    }

    @Override
    public final void run() {
        this.taskManager.resume();
    }
}
