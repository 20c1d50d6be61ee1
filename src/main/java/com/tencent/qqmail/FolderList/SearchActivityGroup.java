/*
 * Activity group that hosts FolderList as an embedded child activity and shows its window inside a
 * content container. onCreate reads a fromPush extra and subscribes two event bus receivers, and
 * onDestroy unsubscribes them. onResume rebuilds the child only when a search is pending or
 * fromPush is "yes": it destroys the previous child, then starts a fresh FolderList under a new
 * id. Key code 4 is passed to the current child when one exists. onStart overrides the transition
 * animation once after a login marker is set.
 */
package com.tencent.qqmail.FolderList;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.tencent.qqmail.Utilities.ActionTracker;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.callbacks.ObserverAdapter;

import java.util.Date;

public class SearchActivityGroup
  extends ActivityGroup
{
  /**
   * Sent to each new child as the "autologin" extra. onResume reads it from the intent, and it
   * defaults to true when there are no extras.
   */
  private boolean autoLogin;
  LinearLayout contentContainer = null;
  int currentTab;
  String currentTag = "";
  /**
   * Id of the child now shown. It is destroyed before each rebuild, so only the newest FolderList
   * child stays alive.
   */
  String currentActivityId = "";
  /**
   * Sent once to the next child, then reset to empty after that child's view is attached.
   */
  private String fromActivity = "";
  /**
   * The value "yes" makes the next onResume rebuild the child. onResume clears it after that one
   * use.
   */
  private String fromPush = "";
  /**
   * Receiver for "GO_TO_SEARCHMAILLIST" events. It is subscribed in onCreate and unsubscribed in
   * onDestroy, so both calls must use this same instance.
   */
  private ObserverAdapter goToSearchListReceiver = new ObserverAdapter(new SearchActivityResultListener(this));
  final Handler mHandler = new Handler();
  private String searchKey;
  final Runnable delayedStartRunnable = new StartSearchActivityTask(this);
  /**
   * Receiver for "search_back_to" events, with the same subscribe and unsubscribe pairing as
   * goToSearchListReceiver.
   */
  private ObserverAdapter backToSearchReceiver = new ObserverAdapter(new SearchActivityLaunchListener(this));
  
  final void destroyLocalActivity(String paramString)
  {
    // Passing true also finishes the child activity, not only its window.
    getLocalActivityManager().destroyActivity(paramString, true);
  }
  
  final void showLocalActivity(String paramString, Class paramClass)
  {
    // Emptying the container first keeps only the new child's view on screen.
    this.contentContainer.removeAllViews();
    Window localWindow = getLocalActivityManager().startActivity(paramString, new Intent(this, paramClass).addFlags(536870912).putExtra("autologin", this.autoLogin).putExtra("fromActivity", this.fromActivity));
    if (localWindow != null)
    {
      View localView = localWindow.getDecorView();
      if (localView != null)
      {
        this.contentContainer.addView(localView);
        // fromActivity is cleared only once a view is attached. If the start yields no window or
        // view, it stays set for the next attempt.
        this.fromActivity = "";
      }
    }
  }
  
  public final String getSearchKey()
  {
    return this.searchKey;
  }
  
  public final void setSearchKey(String paramString)
  {
    this.searchKey = paramString;
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    getWindow().setFormat(1);
    setContentView(2130903137);
    paramBundle = getIntent().getExtras();
    String str;
    // fromPush stays empty when there are no extras or the "fromPush" key is missing.
    if (paramBundle != null)
    {
      str = "";
      if (paramBundle.getString("fromPush") != null) {
        str = paramBundle.getString("fromPush");
      }
    }
    else
    {
      str = "";
    }
    this.fromPush = str;
    EventBus.subscribe("GO_TO_SEARCHMAILLIST", this.goToSearchListReceiver);
    EventBus.subscribe("search_back_to", this.backToSearchReceiver);
  }
  
  @Override
  protected void onDestroy()
  {
    EventBus.unsubscribe("GO_TO_SEARCHMAILLIST", this.goToSearchListReceiver);
    EventBus.unsubscribe("search_back_to", this.backToSearchReceiver);
    super.onDestroy();
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // For key code 4 the event goes to the current child when there is one. The group then reports
    // it handled, whatever the child returned.
    if (paramInt == 4)
    {
      if (getLocalActivityManager().getCurrentActivity() == null) {
        return super.onKeyDown(paramInt, paramKeyEvent);
      }
      getLocalActivityManager().getCurrentActivity().onKeyDown(paramInt, paramKeyEvent);
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    Bundle localBundle = getIntent().getExtras();
    // Both triggers are cleared before the rebuild, so a later resume without a new trigger keeps
    // the current child.
    if ((ActionTracker.isSearchPending()) || ((this.fromPush != null) && (this.fromPush.equals("yes"))))
    {
      ActionTracker.setSearchPending(false);
      this.fromPush = "";
      if (localBundle != null) {
        this.autoLogin = localBundle.getBoolean("autologin");
      } else {
        this.autoLogin = true;
      }
      if (localBundle != null) {
        this.fromActivity = localBundle.getString("fromActivity");
      } else {
        this.fromActivity = "";
      }
      // showLocalActivity relies on this lookup, because contentContainer starts as null.
      this.contentContainer = ((LinearLayout)findViewById(2131296602));
      destroyLocalActivity(this.currentActivityId);
      // The new id is "folderlist" plus the current date text, so each rebuild gets a different id
      // from the last one.
      this.currentActivityId = ("folderlist" + new Date());
      showLocalActivity(this.currentActivityId, FolderList.class);
    }
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    // After login, the transition is overridden once, and both login markers are reset so later
    // starts use the default animation.
    if ((LoginManager.getLoginFlag()) || (ActionTracker.getLoginState().equals("yes")))
    {
      overridePendingTransition(2130968597, 2130968609);
      LoginManager.setLoginFlag(false);
      ActionTracker.setLoginState("no");
    }
  }
}
