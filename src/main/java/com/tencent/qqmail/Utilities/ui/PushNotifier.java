package com.tencent.qqmail.Utilities.ui;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.tencent.qqmail.Activity.Compose.ComposeActivity;
import com.tencent.qqmail.Activity.Media.QMMediaActivity;
import com.tencent.qqmail.Activity.ReadMail.ReadMailActivity;
import com.tencent.qqmail.FolderList.SearchActivityGroup;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.Utilities.ActionTracker;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushMail;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushMessage;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushWebImage;
import com.tencent.qqmail.Utilities.media.MediaActivityKeys;
import com.tencent.qqmail.Utilities.format.ImageHelper;

import java.util.Iterator;
import java.util.List;

/**
 * Builds notifications for pushed mail. It keeps the unread count both in a field and in the
 * "newMailsCount" preference of "user_info".
 */
public final class PushNotifier {
    private static PushNotifier instance = new PushNotifier();
    private ActivityManager activityManager;
    private PendingIntent contentIntent;
    private Notification notification;
    private NotificationManager notificationManager;
    private String packageName;
    private int unreadCount = 0;

    private void setContentIntent(PendingIntent pendingIntent) {
        this.notification.contentIntent = pendingIntent;
    }

    /**
     * IMPORTANCE_FOREGROUND (100) for this package counts as foreground. A null process list
     * counts as background.
     */
    private boolean isAppForeground() {
        List runningAppProcesses = this.activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        Iterator it = runningAppProcesses.iterator();
        while (it.hasNext()) {
            RunningAppProcessInfo runningAppProcessInfo = (RunningAppProcessInfo) it.next();
            if (runningAppProcessInfo.processName.equals(this.packageName) && runningAppProcessInfo.importance == 100) {
                return true;
            }
        }
        return false;
    }

    public static PushNotifier getInstance() {
        PushNotifier pushNotifier;
        synchronized (PushNotifier.class) {
            if (instance == null) {
                instance = new PushNotifier();
            }
            pushNotifier = instance;
        }
        return pushNotifier;
    }

    /**
     * Whether to open compose or read mail is decided once, from the draft state at construction
     * time.
     */
    public PushNotifier() {
        if (this.contentIntent == null) {
            Intent intent;
            QMApplicationContext sharedInstance = QMApplicationContext.sharedInstance();
            if (ComposeActivity.hasLocalDraft()) {
                intent = new Intent(sharedInstance, ComposeActivity.class);
                Intent readMailIntent = new Intent(sharedInstance, ReadMailActivity.class);
                // the redirect bundle is built but never attached to the intent
                Bundle bundle = new Bundle();
                bundle.putParcelable("REDIRECT_BUNDLE", readMailIntent);
            } else {
                intent = new Intent(sharedInstance, ReadMailActivity.class);
            }
            this.contentIntent = PendingIntent.getActivity(sharedInstance, 0, intent, 0);
        }
        // One notification object is reused. Each push swaps in its own content intent.
        this.notification = new Notification(2130837785, "QQ邮箱新收到邮件", System.currentTimeMillis());
        this.notification.tickerText = "QQ邮箱新收到邮件";
        this.notification.contentView = new RemoteViews(QMApplicationContext.sharedInstance().getPackageName(), 2130903110);
        this.notification.contentView.setImageViewResource(2131296520, 2130837780);
        this.notification.contentView.setImageViewResource(2131296524, 2130837784);
        this.notification.contentIntent = this.contentIntent;
        this.notificationManager = (NotificationManager) QMApplicationContext.sharedInstance().getSystemService("notification");
        this.activityManager = (ActivityManager) QMApplicationContext.sharedInstance().getSystemService("activity");
        this.packageName = QMApplicationContext.sharedInstance().getPackageName();
    }

    /**
     * A null message is ignored. "last_push" only moves forward to the newest mail time. For
     * example, with a stored 500 and mails at 300 and 700, the stored value becomes 700. If it is
     * still 0, the message's own pushTime is used.
     */
    public final void handlePushMessage(PushMessage pushMessage) {
        if (pushMessage != null) {
            SharedPreferences sharedPreferences = QMApplicationContext.sharedInstance().getSharedPreferences("user_info", 0);
            Editor countEditor = sharedPreferences.edit();
            // Two editors on the same preferences: the timestamp is committed here, and the count
            // is committed later and separately.
            SharedPreferences.Editor pushTimeEditor = sharedPreferences.edit();
            long lastPush = sharedPreferences.getLong("last_push", 0);
            if (pushMessage.mails != null) {
                Iterator it = pushMessage.mails.iterator();
                long latest = lastPush;
                while (it.hasNext()) {
                    PushMail pushMail = (PushMail) it.next();
                    if (pushMail.pushTime > latest) {
                        latest = pushMail.pushTime;
                    }
                }
                lastPush = latest;
            }
            if (lastPush == 0) {
                lastPush = pushMessage.pushTime;
            }
            pushTimeEditor.putLong("last_push", lastPush);
            pushTimeEditor.commit();
            // One unread mail goes to showMailPush, which reads accountId from the mail. Other
            // combinations, such as several mails or zero unread, only update the timestamp.
            if (pushMessage != null && pushMessage.mails != null && pushMessage.unread == 1 && pushMessage.mails.size() == 1) {
                Iterator mailIterator = pushMessage.mails.iterator();
                while (mailIterator.hasNext()) {
                    PushMail mail = (PushMail) mailIterator.next();
                    mail.accountId = pushMessage.accountId;
                    showMailPush(mail);
                }
            } else if (pushMessage != null && pushMessage.mails != null && pushMessage.unread > 1 && pushMessage.mails.size() == 1) {
                String tickerText = new StringBuilder("QQ邮箱收到").append(String.valueOf(pushMessage.unread)).append("封邮件").toString();
                String countText = new StringBuilder("收到").append(String.valueOf(pushMessage.unread)).append("封新邮件").toString();
                Intent intent = new Intent(QMApplicationContext.sharedInstance(), SearchActivityGroup.class);
                Bundle bundle = new Bundle();
                bundle.putString("fromPush", "yes");
                intent.setFlags(4194304);
                intent.addFlags(2);
                intent.putExtras(bundle);
                // A unique action per call keeps getActivity with request code 0 from matching an
                // earlier PendingIntent, so each notification opens with its own extras.
                intent.setAction(String.valueOf(System.currentTimeMillis()));
                PendingIntent activity = PendingIntent.getActivity(QMApplicationContext.sharedInstance(), 0, intent, 0);
                setContentIntent(activity);
                NotificationHelper.getInstance().showCountNotification("QQ邮箱", countText, tickerText, pushMessage.accountId, 1, activity);
                // In the background the preference is overwritten with this message's unread
                // number, while the field adds to it. In the foreground both drop to 0.
                if (!isAppForeground()) {
                    countEditor.putInt("newMailsCount", pushMessage.unread);
                    this.unreadCount += pushMessage.unread;
                } else {
                    countEditor.putInt("newMailsCount", 0);
                    this.unreadCount = 0;
                }
                countEditor.commit();
            }
        }
    }

    /**
     * Keeps the field and the stored count in step.
     */
    public final void setUnreadCount(int i) {
        this.unreadCount = i;
        QMApplicationContext.sharedInstance().getSharedPreferences("user_info", 0).edit().putInt("newMailsCount", i).commit();
    }

    /**
     * A null image push is ignored. The content intent is swapped even when no notification is
     * shown because the app is in the foreground.
     */
    public final void showPushImage(PushWebImage pushWebImage) {
        if (pushWebImage != null) {
            Intent intent = new Intent(QMApplicationContext.sharedInstance(), QMMediaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean(MediaActivityKeys.EXTRA_FROM_PUSH, true);
            bundle.putBoolean(MediaActivityKeys.EXTRA_PICK_UPLOAD, true);
            bundle.putParcelable("body", pushWebImage);
            intent.setFlags(536870912);
            intent.addFlags(2);
            intent.putExtras(bundle);
            intent.setAction(String.valueOf(System.currentTimeMillis()));
            PendingIntent activity = PendingIntent.getActivity(QMApplicationContext.sharedInstance(), 0, intent, 134217728);
            setContentIntent(activity);
            if (!isAppForeground()) {
                NotificationHelper.getInstance().showSimpleNotification("QQ邮箱", "请选择要上传的照片", activity);
            }
        }
    }

    /**
     * pushMail must be non-null, because its pushTime is read before any check.
     */
    public final void showMailPush(PushMail pushMail) {
        SharedPreferences sharedPreferences = QMApplicationContext.sharedInstance().getSharedPreferences("user_info", 0);
        Editor countEditor = sharedPreferences.edit();
        SharedPreferences.Editor pushTimeEditor = sharedPreferences.edit();
        long lastPush = sharedPreferences.getLong("last_push", 0);
        if (pushMail.pushTime > lastPush) {
            lastPush = pushMail.pushTime;
        }
        pushTimeEditor.putLong("last_push", lastPush);
        pushTimeEditor.commit();
        // A mail with needNotify 0, or one already recorded by ActionTracker, only updates the
        // timestamp. The counts stay unchanged.
        if (pushMail != null && pushMail.needNotify != 0 && !ActionTracker.isMailNotified(pushMail.mailId)) {
            int i = sharedPreferences.getInt("newMailsCount", 0);
            // If either the stored count or the field is 0, a single-mail notification opens the
            // mail. Otherwise a summary shows the stored count plus one: a stored 2 reads
            // "收到3封新邮件".
            if (i == 0 || this.unreadCount == 0) {
                String senderName = pushMail.sender != null ? pushMail.sender.nick != null ? pushMail.sender.nick : pushMail.sender.address : "无发件人";
                String title = senderName + "发来一封邮件";
                Intent intent = new Intent(QMApplicationContext.sharedInstance(), ReadMailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mailId", pushMail.mailId);
                // The folder id is sent with a "__" suffix, e.g. 5 becomes "5__".
                bundle.putString("folderIdx", String.valueOf(pushMail.folderId) + "__");
                bundle.putString("folderName", "返回");
                bundle.putString("fromPush", "yes");
                bundle.putSerializable("mail", ImageHelper.convertToMailUI(pushMail));
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application
                // context.
                intent.setFlags(268435456);
                intent.addFlags(2);
                intent.putExtras(bundle);
                intent.setAction(String.valueOf(System.currentTimeMillis()));
                PendingIntent activity = PendingIntent.getActivity(QMApplicationContext.sharedInstance(), 0, intent, 134217728);
                setContentIntent(activity);
                if (!isAppForeground()) {
                    NotificationHelper.getInstance().showCountNotification(title, title, pushMail.subject, pushMail.accountId, pushMail.alertType, activity);
                    // The mail is recorded as notified only when a notification was actually
                    // shown, so a later push of the same mail in the background can still notify.
                    ActionTracker.markMailNotified(pushMail.mailId);
                }
            } else {
                String senderName = pushMail.sender != null ? pushMail.sender.nick != null ? pushMail.sender.nick : pushMail.sender.address : "无发件人";
                String title = senderName + "发来一封邮件";
                String countText = new StringBuilder("收到").append(String.valueOf(i + 1)).append("封新邮件").toString();
                Intent intent = new Intent(QMApplicationContext.sharedInstance(), SearchActivityGroup.class);
                Bundle bundle = new Bundle();
                bundle.putString("fromPush", "yes");
                intent.setFlags(4194304);
                intent.addFlags(2);
                intent.putExtras(bundle);
                intent.setAction(String.valueOf(System.currentTimeMillis()));
                PendingIntent activity = PendingIntent.getActivity(QMApplicationContext.sharedInstance(), 0, intent, 0);
                setContentIntent(activity);
                if (!isAppForeground()) {
                    NotificationHelper.getInstance().showCountNotification("QQ邮箱", title, countText, pushMail.accountId, pushMail.alertType, activity);
                    ActionTracker.markMailNotified(pushMail.mailId);
                }
            }
            // This runs for both branches. Backgrounded counts grow by one, and the foreground
            // resets them to 0.
            if (!isAppForeground()) {
                countEditor.putInt("newMailsCount", i + 1);
                this.unreadCount++;
            } else {
                countEditor.putInt("newMailsCount", 0);
                this.unreadCount = 0;
            }
            countEditor.commit();
        }
    }
}
