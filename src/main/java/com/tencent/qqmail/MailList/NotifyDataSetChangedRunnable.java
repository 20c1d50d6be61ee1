/*
 * MailListTaskManager posts this when it is off the main thread, so the adapter's data-changed
 * notice runs on the handler's thread.
 */
package com.tencent.qqmail.MailList;

final class NotifyDataSetChangedRunnable implements Runnable {
    final MailListTaskManager taskManager;

    NotifyDataSetChangedRunnable(MailListTaskManager paramMailListTaskManager) {
        this.taskManager = paramMailListTaskManager;
    }

    @Override
    public final void run() {
        this.taskManager.activity.mailAdapter.notifyDataSetChanged();
    }
}
