/*
 * Keeps one status-bar notification, posted under id 1, that tracks outgoing mail, and replaces it
 * with a success or failure notice from NotificationHelper when sending ends. The public post and
 * clear methods wrap their arguments in task objects run through UiThreadHelper.runOnUiThread. The
 * static apply methods and updateProgress change the shared fields (counts, texts, progress,
 * state, dirty) and then call refreshNotification. updateProgress builds the notification when
 * state is 0 or 4, and refreshNotification reads its content view, so a notification must already
 * be built before refreshNotification runs. While sending, state moves from 0 to 1 to 2, and a
 * success or a failure ends it.
 */
package com.tencent.qqmail.Utilities.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.SendMailList.SendMailListActivity;
import com.tencent.qqmail.Utilities.UiThreadHelper;

public final class MailSendNotifier {
    private static final MailSendNotifier instance = new MailSendNotifier();
    private PendingIntent contentIntent;
    private Notification notification;
    private NotificationManager notificationManager = (NotificationManager) QMApplicationContext.sharedInstance().getSystemService("notification");
    String text = "";
    String title = "";
    /**
     * Set when counts or progress changed enough to need a redraw; only the sending branch of
     * refreshNotification clears it, and resetState leaves it alone.
     */
    boolean dirty;
    String subText = "";
    final void updateProgress(double d) {
        int i;
        // Converts the fraction to a whole percent and caps it at 100; negative values are not
        // raised to 0.
        int i2 = (int) (100.0d * d);
        if (i2 > 100) {
            i = 100;
        } else {
            i = i2;
        }
        // Marks a redraw only on a change of at least five points, or on first reaching 100: from
        // 40, an input of 0.43 gives 43 and is ignored, while 0.45 gives 45 and sets dirty.
        if (Math.abs(i - this.progress) >= 5 || (i == 100 && i != this.progress)) {
            this.dirty = true;
            this.progress = i;
        }
        // Idle or failed means there is no live notification, so a new one is built, posted at
        // once and moved to state 2 before the refresh.
        if (this.state == 0 || this.state == 4) {
            this.state = 1;
            if (this.state == 1) {
                this.notification = new Notification(2130838031, "正在发送邮件", System.currentTimeMillis());
                this.notification.contentView = new RemoteViews(QMApplicationContext.sharedInstance().getPackageName(), 2130903113);
                this.notification.contentView.setImageViewResource(2131296530, 2130837780);
                this.notification.contentIntent = this.contentIntent;
                this.title = "正在发送邮件";
                // A count such as 2/5 is shown only for batches of more than one mail.
                if (this.totalCount > 1) {
                    this.subText = String.valueOf(this.sentCount) + "/" + this.totalCount;
                }
                this.text = "正在发送邮件 ";
                RemoteViews remoteViews = this.notification.contentView;
                this.notification.tickerText = this.title;
                remoteViews.setTextViewText(2131296532, this.text);
                // Starts with an indeterminate bar until a positive progress arrives.
                remoteViews.setProgressBar(2131296533, 0, 0, true);
                remoteViews.setViewVisibility(2131296534, 0);
                remoteViews.setViewVisibility(2131296535, 8);
                remoteViews.setViewVisibility(2131296536, 8);
                postNotification();
                this.state = 2;
                refreshNotification();
                return;
            }
            return;
        }
        refreshNotification();
    }

    /**
     * Posts or replaces the notification under the fixed id 1, the same id that cancelNotification
     * removes.
     */
    private void postNotification() {
        this.notificationManager.notify(1, this.notification);
    }

    final void cancelNotification() {
        this.notificationManager.cancel(1);
    }

    public static MailSendNotifier getInstance() {
        return instance;
    }

    private MailSendNotifier() {
        if (this.contentIntent == null) {
            // This PendingIntent opens SendMailListActivity and is shared by the ongoing
            // notification and by both result notifications.
            Intent intent = new Intent(QMApplicationContext.sharedInstance(), SendMailListActivity.class);
            intent.addFlags(536870912);
            this.contentIntent = PendingIntent.getActivity(QMApplicationContext.sharedInstance(), 0, intent, 0);
        }
        this.state = 0;
        this.dirty = false;
    }

    static void applyCount(MailSendNotifier notifier, int sentCount, int totalCount) {
        // A finished or failed run is wiped before the new counts are taken, so numbers from the
        // last batch do not carry over.
        if (notifier.state == 5 || notifier.state == 4) {
            notifier.resetState();
        }
        // Nothing changes when both counts match the stored ones; when only the total changes, no
        // updateProgress call is made.
        if (notifier.sentCount != sentCount || notifier.totalCount != totalCount) {
            notifier.dirty = true;
            int previousSentCount = notifier.sentCount;
            notifier.sentCount = sentCount;
            notifier.totalCount = totalCount;
            if (notifier.totalCount > 1) {
                notifier.subText = notifier.sentCount + "/" + notifier.totalCount;
            }
            notifier.text = "正在发送邮件 ";
            // a new mail started sending, so its progress starts over
            if (previousSentCount != sentCount) {
                notifier.updateProgress(0.0);
            }
        }
    }

    static void applySuccess(MailSendNotifier notifier, String text) {
        notifier.title = "邮件发送成功";
        notifier.text = text;
        notifier.progress = 100;
        notifier.state = 3;
        notifier.refreshNotification();
    }

    static void applyFailure(MailSendNotifier notifier, String text) {
        notifier.title = "邮件发送失败";
        notifier.text = text;
        // Shows how far the batch got: 2 of 4 sent gives 50.
        notifier.progress = (int) (100.0 * notifier.sentCount / notifier.totalCount);
        notifier.state = 4;
        notifier.refreshNotification();
    }

    static void noOp() {
    }

    final void refreshNotification() {
        RemoteViews remoteViews = this.notification.contentView;
        // While sending, the view is rebuilt only when dirty, so repeated small progress steps
        // post nothing.
        if (this.state == 2 && this.dirty) {
            this.dirty = false;
            this.notification.tickerText = this.title;
            remoteViews.setTextViewText(2131296532, this.text);
            remoteViews.setTextViewText(2131296534, this.subText);
            this.notification.flags |= 2;
            // A progress of 0 or below shows an indeterminate bar; anything higher shows a bar out
            // of 100.
            if (this.progress <= 0) {
                remoteViews.setProgressBar(2131296533, 0, 0, true);
            } else {
                remoteViews.setProgressBar(2131296533, 100, this.progress, false);
            }
            postNotification();
        } else if (this.state == 3) {
            // On success the result is handed to NotificationHelper, the ongoing notification is
            // removed and the fields are reset, so state ends at 0 and the next run starts fresh.
            this.state = 5;
            // Build.VERSION.SDK holds the API level as a string; level 11 and above gets a
            // different icon resource.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                NotificationHelper.getInstance().showMailNotification(this.title, this.text, 2130837798, 2130838090, this.contentIntent, 1);
            } else {
                NotificationHelper.getInstance().showMailNotification(this.title, this.text, 2130837799, 2130838090, this.contentIntent, 1);
            }
            cancelNotification();
            resetState();
        } else if (this.state == 4) {
            this.notification.tickerText = this.title;
            this.notification.icon = 2130837782;
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                NotificationHelper.getInstance().showMailNotification(this.title, this.text, 2130837782, 2130837781, this.contentIntent, 0);
            } else {
                NotificationHelper.getInstance().showMailNotification(this.title, this.text, 2130837783, 2130837781, this.contentIntent, 0);
            }
            cancelNotification();
            resetState();
            // State is restored to 4 after the reset so that retrySendIfFailed still sees the
            // failure, even though counts and texts are already cleared.
            this.state = 4;
        }
    }

    /**
     * Leaves dirty, notification and contentIntent untouched.
     */
    final void resetState() {
        this.sentCount = 0;
        this.totalCount = 0;
        this.progress = 0;
        this.state = 0;
        this.title = "";
        this.text = "";
        this.subText = "";
    }

    int sentCount;
    // 0 idle, 1 starting, 2 sending, 3 sent, 4 failed, 5 finished
    int state;
    int progress;
    int totalCount;

    /**
     * Each post method only hands its arguments to a task object run through
     * UiThreadHelper.runOnUiThread.
     */
    public final void postProgress(double d) {
        UiThreadHelper.runOnUiThread(new OwnerDoubleTask(this, d));
    }

    public final void postCount(int i, int i2) {
        UiThreadHelper.runOnUiThread(new OwnerTwoIntTask(this, i, i2));
    }

    public final void postStatusText(String str) {
        UiThreadHelper.runOnUiThread(new OwnerStringTaskAlt(this, str));
    }

    public final void postTitleText(String str) {
        UiThreadHelper.runOnUiThread(new OwnerStringTask(this, str));
    }

    /**
     * Returns true and queues the reload task only when the last run failed; in any other state it
     * does nothing.
     */
    public final boolean retrySendIfFailed() {
        if (this.state != 4) {
            return false;
        }
        UiThreadHelper.runOnUiThread(new OwnerReloadTask(this));
        return true;
    }

    public final void clearSendState() {
        UiThreadHelper.runOnUiThread(new OwnerResetTask(this));
    }
}
