/*
 * Routes the user from the welcome screen on a background thread. When a user is logged in, it
 * sets up the mail model, cache and push service, then opens either the draft composer or the
 * folder list. Otherwise it opens the login screen. Both paths start the next screen under the
 * welcome activity's guard lock, then finish the welcome activity.
 */
package com.tencent.qqmail;

import android.content.Intent;

import com.tencent.qqmail.Activity.Compose.ComposeActivity;
import com.tencent.qqmail.Activity.Login.LoginActivity;
import com.tencent.qqmail.FolderList.SearchActivityGroup;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Utilities.ActionTracker;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;

final class AutoLoginThread extends Thread {
	AutoLoginThread(WelcomeActivity welcomeActivity) { this.activity = welcomeActivity; }
	final WelcomeActivity activity;
	public final void run() {
		super.run();
		
		try {
			// Waits one second before routing; an interruption just cuts the wait short.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		
		LoginManager loginManager = LoginManager.getInstance();
		if (loginManager.hasUser()) {
			// 1. 已有登录用户的情况
			
			// 1.1 初始化模型
			QMUser user = loginManager.getUser();
			MailController.init(activity.getApplicationContext(), user.getUin());
			MailController.getInstance();
			MailController.getMailCache();
        	
        	// 1.2 初始化缓存
        	MailManager.getInstance().initCache();
        	
        	// 1.3 开启push服务
            QMApplicationContext.sharedInstance().startPushService();
            
            // 1.4 按照优先级选择跳转页面
            Intent intent = null;
            // A saved local draft takes priority over the folder list.
            if (ComposeActivity.hasLocalDraft()) {
                intent = new Intent(activity, ComposeActivity.class);
            } else {
            	ActionTracker.setOpenFolderList(true);
            	intent = new Intent(activity, SearchActivityGroup.class);
            }
            intent.putExtra("autologin", true);
            ActionTracker.setAutoLogin("yes");
            
	            // Reading cancelled while holding the guard's lock keeps a cancel made under the
	            // same lock from landing between the check and the start; once cancelled, no
	            // screen is opened.
	            synchronized (activity.guard) {
	            	if (!activity.guard.cancelled) {
	            		activity.startActivity(intent);
	            	}
	            }
        } else {
        	// 2.1 直接跳转到登录页面
        	
			Intent intent = new Intent(activity, LoginActivity.class);
	            synchronized (activity.guard) {
	            	if (!activity.guard.cancelled) {
	            		activity.startActivity(intent);
	            	}
	            }
        }
		
		// Runs whether or not a screen was started, and skips the back-navigation logic in
		// BaseActivity.finish.
		activity.finishWithNoCheck();
	}
}
