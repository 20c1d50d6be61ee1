package com.tencent.qqmail;

import android.app.Application;

import com.tencent.qqmail.Utilities.CrashHandler;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushManager;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.callbacks.ObserverAdapter;
import com.tencent.qqmail.Utilities.log.LogLevel;
import com.tencent.qqmail.Utilities.log.Logger;

/**
 * 应用程序对象（manifest中的Application），提供全局Context，启动push，并订阅全局事件。
 */
public class QMApplicationContext extends Application {
	private static QMApplicationContext instance = null;

	/**
	 * Where the search screen was opened from: "folder" (BaseActivity.CONTROLLER_FOLDER) or
	 * "maillist".
	 */
	public static String isSearchFrom = BaseActivity.CONTROLLER_FOLDER;
	// true after a fresh login, false once a sync has reported it
	public static boolean investType = false;
	public static boolean isFolderListLoading = false;
	public static boolean isTip = false;

	public static QMApplicationContext sharedInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 最先设置自身，其它类的静态代码和构造函数会用到
		instance = this;

		CrashHandler.getInstance().setContext(this);
		CrashHandler.getInstance().startDelayedUpload();
		PushManager.getInstance().setContext(this);

		// 全局事件订阅，进程存活期间一直有效
		EventBus.subscribe("receivePushMail", new ObserverAdapter(new PushServiceCallback(this)));
		EventBus.subscribe("receivePushImage", new ObserverAdapter(new PushImageResultCallback(this)));
		EventBus.subscribe("logout", new ObserverAdapter(new LogoutCleanupCallback(this)));
		EventBus.subscribe("loginsucess", new ObserverAdapter(new LoginPushCallback(this)));
		EventBus.subscribe("sync", new ObserverAdapter(new OptionSyncCallback(this)));
		EventBus.subscribe("autoLoginError", new ObserverAdapter(new AutoLoginErrorHandler(this)));
		EventBus.subscribe("AppBecomeActivity", new ObserverAdapter(new BooleanSettingCallback(this)));
	}

	public void startPushService() {
		PushManager.getInstance().setContext(this);
		PushManager.getInstance().startPushService();
	}

	/**
	 * Every open screen (BaseActivity) subscribes to the same event and shows the dialog itself;
	 * with no screen open the error can only be logged.
	 */
	public void handleAutoLoginError(Object obj) {
		if (ActivityStack.getInstance().getActivityCount() == 0) {
			Logger.log(LogLevel.LogTypeError, "autoLoginError with no screen open: " + obj);
		}
	}
}
