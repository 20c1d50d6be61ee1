package com.tencent.qqmail.Utilities.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qqmail.QMApplicationContext;

import java.util.HashSet;

/**
 * 状态栏通知：发信结果、新邮件、推送图片和播放提示。
 * Each helper remembers the ids it posted, so cancelAll leaves other notifications (the sending
 * progress of MailSendNotifier) alone.
 */
public final class NotificationHelper {
	private static final String CHANNEL_ID = "qqmail";
	// 发信结果通知显示的时长
	private static final long MAIL_RESULT_SHOW_MILLIS = 3000L;
	private static final int ID_MAIL_RESULT = 2;
	private static final int ID_SIMPLE = 3;
	private static final int ID_PLAYING = 4;
	// new-mail notifications use this id plus the account's hash
	private static final int ID_COUNT_BASE = 1000;

	private static NotificationHelper instance = null;
	private final HashSet<Integer> postedIds = new HashSet<Integer>();
	private int currentId = -1;

	public NotificationHelper() {
	}

	public static synchronized NotificationHelper getInstance() {
		if (instance == null) {
			instance = new NotificationHelper();
		}
		return instance;
	}

	/**
	 * A sending result: flag 1 is success (taken away again after 3 s), 0 failure. secondIcon is the
	 * large icon.
	 */
	public final void showMailNotification(String title, String text, int smallIcon, int secondIcon,
			PendingIntent intent, int flag) {
		Context context = QMApplicationContext.sharedInstance();
		Notification.Builder builder = newBuilder(context).setSmallIcon(smallIcon).setContentTitle(title)
				.setContentText(text).setTicker(title).setContentIntent(intent).setAutoCancel(true)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), secondIcon));
		post(ID_MAIL_RESULT, builder.build());
		if (flag == 1) {
			new Handler(Looper.getMainLooper()).postDelayed(new OnceRunnable(this), MAIL_RESULT_SHOW_MILLIS);
		}
	}

	/**
	 * New mail of one account; a later call for the same account replaces it. alertType 0 is silent,
	 * any other value rings and vibrates.
	 */
	public final void showCountNotification(String title, String text, String ticker, Object accountId,
			int alertType, PendingIntent intent) {
		Context context = QMApplicationContext.sharedInstance();
		Notification.Builder builder = newBuilder(context).setSmallIcon(2130837785).setContentTitle(title)
				.setContentText(text).setTicker(ticker).setContentIntent(intent).setAutoCancel(true);
		if (alertType != 0) {
			builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		}
		post(ID_COUNT_BASE + (String.valueOf(accountId).hashCode() & 0xFFFF), builder.build());
	}

	public final void showSimpleNotification(String title, String text, PendingIntent intent) {
		Context context = QMApplicationContext.sharedInstance();
		Notification.Builder builder = newBuilder(context).setSmallIcon(2130837785).setContentTitle(title)
				.setContentText(text).setTicker(text).setContentIntent(intent).setAutoCancel(true);
		post(ID_SIMPLE, builder.build());
	}

	/**
	 * An ongoing notice (e.g. audio playing) until hideProgress or cancelCurrent.
	 */
	public final void showNotification(String title, String text) {
		Context context = QMApplicationContext.sharedInstance();
		Notification.Builder builder = newBuilder(context).setSmallIcon(2130837785).setContentTitle(title)
				.setContentText(text).setOngoing(true);
		post(ID_PLAYING, builder.build());
	}

	public final void hideProgress() {
		synchronized (this) {
			manager().cancel(ID_PLAYING);
			postedIds.remove(ID_PLAYING);
			if (currentId == ID_PLAYING) {
				currentId = -1;
			}
		}
	}

	/**
	 * Takes away the notification this helper posted last.
	 */
	public final synchronized void cancelCurrent() {
		if (currentId != -1) {
			manager().cancel(currentId);
			postedIds.remove(currentId);
			currentId = -1;
		}
	}

	/**
	 * Takes away every notification this helper posted.
	 */
	public final synchronized void cancelAll() {
		NotificationManager manager = manager();
		for (Integer id : postedIds) {
			manager.cancel(id);
		}
		postedIds.clear();
		currentId = -1;
	}

	private synchronized void post(int id, Notification notification) {
		manager().notify(id, notification);
		postedIds.add(id);
		currentId = id;
	}

	private static NotificationManager manager() {
		return (NotificationManager) QMApplicationContext.sharedInstance().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static Notification.Builder newBuilder(Context context) {
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager manager = manager();
			if (manager.getNotificationChannel(CHANNEL_ID) == null) {
				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "QQ邮箱",
						NotificationManager.IMPORTANCE_DEFAULT));
			}
			return new Notification.Builder(context, CHANNEL_ID);
		}
		return new Notification.Builder(context);
	}
}
