/*
 * Supplies the shared behaviour of the app's screens. Each instance joins a global activity stack
 * on create and leaves it on finish or destroy. It also subscribes to update-check and
 * auto-login-error events for its lifetime and owns a tips controller for loading, error and
 * success messages. startActivity records each target's extras by class name, so that finish, when
 * only one screen is left, can reopen the page named by the tracked previous page with those
 * extras. It also posts system notifications and can log out and restart at the login screen.
 */
package com.tencent.qqmail;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import com.tencent.qqmail.Activity.Login.LoginActivity;
import com.tencent.qqmail.Utilities.ActionTracker;
import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkUtil;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushWebImage;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.ui.TipsController;
import com.tencent.qqmail.Utilities.ui.NotificationHelper;
import com.tencent.qqmail.Utilities.media.PushImageManager;
import com.tencent.qqmail.Utilities.format.ImageHelper;
import com.tencent.qqmail.Utilities.callbacks.ObserverAdapter;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.log.Logger;
import com.tencent.qqmail.Utilities.log.LogLevel;

import java.util.List;

/**
 * activity基类
 */
public class BaseActivity extends Activity {

    /**
     * Matches the literal event name that registerNotification subscribes antoLoginError to.
     */
    public static final String AUTO_LOGIN_ERROR_MSG = "autoLoginError";
    
    public static final String CONTROLLER_COMPOSE = "compose";
    public static final String CONTROLLER_CONV_MAILLIST = "convmaillist";
    public static final String CONTROLLER_FOLDER = "folder";
    public static final String CONTROLLER_MAILLIST = "mailList";
    public static final String CONTROLLER_NOTIFY = "notifyReadmail";
    public static final String CONTROLLER_OTHERAPP = "otherapp";
    public static final String CONTROLLER_READMAIL = "readmail";
    public static final String CONTROLLER_SENDLIST = "sendlist";
    public static final String CONTROLLER_SETTING = "setting";
    public static final String CONTROLLER_SETTING_POP = "settingPop";
    public static final String FROM_CONTROLLER = "fromController";
    public static final String TO_CONTROLLER = "toController";

    // 检测版本更新的观察者
    protected ObserverAdapter updateCheckObserver;

    // 收到新邮件的观察者
    protected ObserverAdapter receiveNewMailObserver;

    CompletionListener listener;
    
    /**
     * Created lazily by getTopbar and cleared in onDestroy; onWindowFocusChanged skips width
     * adjustment while it is null.
     */
    public TitleBarHolder topbar = null;

    public TitleBarHolder getTopbar() {
        if (topbar == null)
            topbar = new TitleBarHolder(this);
        return topbar;
    }

    // 显示加载中提示
    protected TipsController tips;

    /**
     * Routes auto-login error events to AutoLoginErrorCallback; it is subscribed and unsubscribed
     * alongside updateCheckObserver.
     */
    protected ObserverAdapter antoLoginError;
    
    /**
     * The observers are built here, before onCreate, because onCreate registers them with the
     * event bus before doing anything else.
     */
    public BaseActivity(){
        updateCheckObserver = new ObserverAdapter(new ResultMapCallback(this));

        receiveNewMailObserver = new ObserverAdapter(new NoOpResultCallback(this));

        antoLoginError = new ObserverAdapter(new AutoLoginErrorCallback(this));
    }
    
    /**
     * Cancels the notification posted by Notices under notification_id, but only while the network
     * is reported available.
     */
    public void ClearNotes(){
    	if(NetworkUtil.isNetworkAvailable(this)){
    		mMessageManager.cancel(notification_id);
    	}
    	 	
    }
    /**
     * Posts or replaces this screen's notification, whose tap reopens this activity's class. Type
     * 0 uses the success icon, 1 the app icon and any other value the multi icon. Without a
     * network it queues ShowToastRunnable on the UI thread instead.
     */
    @SuppressWarnings("deprecation")
    public void Notices(String text,Intent intent,int type)
    {
    	   
	     if(NetworkUtil.isNetworkAvailable(this)){
		     int icon;
		     if(type==0){
		    	 icon=R.drawable.bar_success;
		     }
		     else if(type==1){
		    	 icon=R.drawable.app_icon;
		     }
		     else {
		    	 icon=R.drawable.bar_multi;
			 }
		     Notification notification = new Notification(icon, text, System.currentTimeMillis());
		     // Assigning rather than or-ing makes this the only flag; it asks the system to alert
		     // only once while a notification stays posted under the same id.
		     notification.flags=Notification.FLAG_ONLY_ALERT_ONCE;
		     String contentTitle = "QQ邮箱提示";
		     String contentText = text;
		     Intent notificationIntent = new Intent(this, this.getClass());
		     PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		     notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);
		     mMessageManager.notify(notification_id, notification);
		 }
	     else
		 {
	    	 UiThreadHelper.runOnUiThread(new ShowToastRunnable(this));
	    
		 }
	    
    }
    /**
     * One fixed id shared by Notices and ClearNotes, so every screen writes to the same
     * notification slot unless a subclass reassigns it.
     */
    protected int notification_id = 19831204;
    /**
     * Set in onCreate, so ClearNotes and Notices need onCreate to have run first.
     */
    private NotificationManager mMessageManager = null;
    
    protected  void onCreate(Bundle savedInstanceState){
    	// Subscribes before super.onCreate, so events that arrive during the rest of creation
    	// already reach this screen.
    	registerNotification();
    	super.onCreate(savedInstanceState);
        tips = new TipsController(this);
        mMessageManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Paired with removeActivity in onDestroy, finish and finishWithNoCheck; finish relies on
        // the stack's count.
        ActivityStack.getInstance().addActivity(this);
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
    }
    
    @Override
    public void startActivity(Intent intent) {
        // Extras are recorded after launching, keyed by the target's full class name. finish and
        // gotoFolderList read them back to relaunch a screen with the same extras. Intents without
        // an explicit component are not recorded.
        super.startActivity(intent);
        Bundle bundle = intent.getExtras();
        if (intent.getComponent() != null) {
            String packageString = intent.getComponent().getClassName();
            if (packageString != null) {
                ActivityStack.getInstance().putBundle(packageString, bundle);
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Every time a screen comes to the front, NotificationHelper's notifications are
        // cancelled.
        NotificationHelper.getInstance().cancelAll();
        ActionTracker.onActivityResume();

        Context context = this.getApplicationContext();
        // The show-album flag is cleared before use, so each time it is set a pushed image is
        // considered at most once.
        if (ImageHelper.isShowAlbum(context)) {
            ImageHelper.setShowAlbum(context, false);
            List<Object> pushInfo = ImageHelper.getPushInfo(context);
            // Element 0 of the push info is read as the push time in milliseconds and element 1 as
            // the parameter string.
            Long currentTime = (Long) pushInfo.get(0);
            // The image is shown only if the push is under 15 minutes old (15 × 60 × 1000 = 900000
            // ms) and the media screen is not already on top. For example, a push made 600000 ms
            // ago qualifies, while one made 1000000 ms ago is dropped, with the flag still
            // cleared.
            if ((System.currentTimeMillis() - currentTime < 15 * 60 * 1000)
                    && !ImageHelper.isMediaActivityTop(context)) {
                PushImageManager imageManager = PushImageManager.getInstance();

                PushWebImage pushWebImage = new PushWebImage();
                String paramStr = (String) pushInfo.get(1);
                pushWebImage.parseParams(paramStr);

                imageManager.setPushImage(pushWebImage);
                imageManager.showPushImage();
            }
        }
        
    }
    
    @Override
    protected void onDestroy() {
        // Unsubscribes first, so event callbacks stop before the screen's state is torn down.
        unRegisterNotification();
        ActivityStack.getInstance().removeActivity(this);
        topbar = null;
        // 回收提示资源
        tips.recycle();
        
        super.onDestroy();
    }
    
    // 显示加载中进度条
    public void showLoadingView(final String msg) {
        // Each tips wrapper checks for null, so calls made before onCreate creates the controller
        // do nothing.
        if (tips != null) {
            tips.showMessage(msg);
        }
    }

    // 显示错误信息
    public void showError(final String msg) {
        if (tips != null) {
            tips.showError(msg);
        }
    }

    public void showInfo(final String msg) {
        if (tips != null) {
            tips.showInfo(msg);
        }
    }

    // 显示成功信息
    public void showSuccess(final String msg) {
        if (tips != null) {
            tips.showSuccess(msg);
        }
    }

    // 隐藏加载中进度条
    public void hideLoadingView() {
        if (tips != null) {
            tips.dismissAsync();
        }
    }
    
    protected void registerNotification() {
        // Must use the same two event names and observers as unRegisterNotification, or the
        // observers stay subscribed after destroy.
        EventBus.subscribe("updateCheck", updateCheckObserver);
        EventBus.subscribe("autoLoginError", antoLoginError);
    }

    protected void unRegisterNotification() {
        EventBus.unsubscribe("updateCheck", updateCheckObserver);
        EventBus.unsubscribe("autoLoginError", antoLoginError);
    }

    @Override 
    public void onWindowFocusChanged(boolean hasFocus) { 
        super.onWindowFocusChanged(hasFocus); 
        // Adjusts the width only on gaining focus, and only for a title bar already created
        // through getTopbar.
        if (hasFocus && topbar != null) { 
            topbar.adjustContentWidth(); 
        }
    }
    
    final void goToLogin() {
        // 我们需要停止帐户，清空所有任务，开启新的一页
        LoginManager loginManager = LoginManager.getInstance();
        // Logs out before any screen is closed, so screens that close afterwards run with no
        // active user.
        loginManager.logout();

        // Keeps only the stack's top screen; this screen is then closed separately by
        // finishWithNoCheck below.
        ActivityStack.getInstance().finishOthersExcept(ActivityStack.getInstance().getTopActivity());

        Intent intent = new Intent(this, LoginActivity.class);
        // setFlags replaces any earlier flags, so NEW_TASK must be added afterwards with addFlags.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
        this.finishWithNoCheck();
    }
    
    /**
     * 最后一个页面结束时，回到之前所在的页面
     */
    public void finish() {
    	// With at most one tracked screen left, a previous page is relaunched first, unless that
    	// screen is the welcome screen. The choice follows ActionTracker's from-activity value:
    	// folderList or any unknown value opens the folder list, mailList the mail list,
    	// convmailList the conversation list and readMail the mail reader. Each page gets the
    	// extras startActivity saved under its class name. Example: leaving with convmailList
    	// opens the conversation list and sets from-activity to mailList, so the next last-screen
    	// exit opens the mail list.
    	if(ActivityStack.getInstance().getActivityCount()<=1){
    		BaseActivity activity = ActivityStack.getInstance().getTopActivity();
    		// Checks the top screen rather than this one; when the top screen is the welcome
    		// screen, this exits plainly with no relaunch.
    		if (activity!=null && activity instanceof WelcomeActivity) {
    			ActivityStack.getInstance().removeActivity(this);
    			super.finish();
    			return;
    		}
			String fromActivityString = ActionTracker.getFromActivity();
			Logger.log(LogLevel.LogTypeError, "onButtonBackClick QMActivityManager.shareInstance().getActivitySize() <= 1:fromActivityString="+fromActivityString+":dict="+ActivityStack.getInstance().getBundles());
			if (fromActivityString.equals("folderList")) {
				ActionTracker.setFromActivity("folderList");
				ActionTracker.setOpenFolderList(true);
				Intent startIntent = new Intent(this, com.tencent.qqmail.FolderList.SearchActivityGroup.class);
				// Attaches a stored bundle only when one exists for that class name.
				if (ActivityStack.getInstance().getBundles().get(startIntent.getComponent().getClassName())!=null) {
					startIntent.putExtras((Bundle)ActivityStack.getInstance().getBundles().get(startIntent.getComponent().getClassName()));
				}
				startActivity(startIntent);
			} else if (fromActivityString.equals("mailList")) {
				ActionTracker.setFromActivity("folderList");
				Intent startIntent = new Intent(this, com.tencent.qqmail.MailList.MailListActivity.class);
				if (ActivityStack.getInstance().getBundles().get(startIntent.getComponent().getClassName())!=null) {
					startIntent.putExtras((Bundle)ActivityStack.getInstance().getBundles().get(startIntent.getComponent().getClassName()));
				}
				startActivity(startIntent);
			} else if (fromActivityString.equals("convmailList")) {
				ActionTracker.setFromActivity("mailList");
				Intent startIntent = new Intent(this, com.tencent.qqmail.ConvMailList.ConvMailListActivity.class);
				if (ActivityStack.getInstance().getBundles().get(startIntent.getComponent().getClassName())!=null) {
					startIntent.putExtras((Bundle)ActivityStack.getInstance().getBundles().get(startIntent.getComponent().getClassName()));
				}
				startActivity(startIntent);
			} else if (fromActivityString.equals("readMail")) {
				ActionTracker.setFromActivity("mailList");
				Intent startIntent = new Intent(this, com.tencent.qqmail.Activity.ReadMail.ReadMailActivity.class);
				if (ActivityStack.getInstance().getBundles().get(startIntent.getComponent().getClassName())!=null) {
					startIntent.putExtras((Bundle)ActivityStack.getInstance().getBundles().get(startIntent.getComponent().getClassName()));
				}
				startActivity(startIntent);
			} else {
				ActionTracker.setFromActivity("folderList");
				ActionTracker.setOpenFolderList(true);
				Intent startIntent = new Intent(this, com.tencent.qqmail.FolderList.SearchActivityGroup.class);
				if (ActivityStack.getInstance().getBundles().get(startIntent.getComponent().getClassName())!=null) {
					startIntent.putExtras((Bundle)ActivityStack.getInstance().getBundles().get(startIntent.getComponent().getClassName()));
				}
				startActivity(startIntent);
			}
			
			// Applied after the relaunch so the transition plays as going back.
			this.overridePendingTransition(R.anim.back_in,R.anim.back_out);
		}
		// Reached on every path except the welcome-screen early return, which does these same two
		// steps itself.
		ActivityStack.getInstance().removeActivity(this);
    	super.finish();
    }
    
    /**
     * Closes this screen without relaunching a previous page, for callers that have already chosen
     * the next screen.
     */
    public void finishWithNoCheck() {
    	ActivityStack.getInstance().removeActivity(this);
        super.finish();
    }
    
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }
    
	public boolean hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the content root view to close the keyboard.
        return imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
	}

    // 设置tabbar的按钮选中状态
    public void SetFootBarBtnSelected(View root, int id)
    {
    	ImageButton button=(ImageButton)root.findViewById(id);
    	// An id absent from root is ignored; a view of another type would throw on the cast.
    	if(button!=null)
    		button.setSelected(true);
    }
    // 设置tabbar的按钮未选中状态
    public void SetFootBarBtnUNSelected(View root, int id)
    {
    	ImageButton button=(ImageButton)root.findViewById(id);
    	if(button!=null)
    		button.setSelected(false);
    }
    // 设置两个按钮的未选中状态
    public void SetFootBarBtnUNSelectedAll(View root,int id,int except)
    {
    	// Deselects both given buttons, including the one passed as except.
    	SetFootBarBtnUNSelected(root, id);
    	SetFootBarBtnUNSelected(root, except);
    }
    
    public boolean dispatchTouchEvent(MotionEvent ev) {
        
        // Every touch on any screen except the mail reader posts a DestroyActivity event with no
        // payload before normal dispatch.
        if (!(this instanceof com.tencent.qqmail.Activity.ReadMail.ReadMailActivity)) {
            EventBus.post("DestroyActivity", null);
        }
        
        return super.dispatchTouchEvent(ev);
    }

    public CompletionListener getListener() {
        return listener;
    }


    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    /**
     * 选中返回按钮并结束自身
     */
    protected void onButtonBackClick() {
    	// Expects the layout to contain titlebar_btn_back; the view is marked selected before
    	// finish runs its back-navigation.
    	View view =  this.findViewById(R.id.titlebar_btn_back);
        view.setSelected(true);
		finish();
    }
    
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		switch (getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			
			break;
		default:
			
			break;
		}
		switch (newConfig.hardKeyboardHidden) {
		case Configuration.HARDKEYBOARDHIDDEN_YES:
			
			break;

		default:
			
			break;
		}
	}
	public void gotoFolderList(){
		// Does the same steps as the folderList branch of finish, but does not close this screen
		// or change the transition.
		ActionTracker.setFromActivity("folderList");
		ActionTracker.setOpenFolderList(true);
		Intent startIntent = new Intent(this, com.tencent.qqmail.FolderList.SearchActivityGroup.class);
		if (ActivityStack.getInstance().getBundles().get(startIntent.getComponent().getClassName())!=null) {
			startIntent.putExtras((Bundle)ActivityStack.getInstance().getBundles().get(startIntent.getComponent().getClassName()));
		}
		startActivity(startIntent);
	}
	
	protected void handleAutoLoginError(final Object obj) {
        	// Builds the error dialog on the UI thread, whatever thread delivered the event.
        	UiThreadHelper.runOnUiThread(new LoginErrorDialogRunnable(this, obj));
    }
}
