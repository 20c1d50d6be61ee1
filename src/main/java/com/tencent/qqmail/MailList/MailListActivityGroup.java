/*
 * Hosts one child activity at a time inside a LinearLayout, using the group's
 * LocalActivityManager. onCreate inflates the layout, subscribes two EventBus listeners and starts
 * MailListActivity under an id built from the current date. onDestroy unsubscribes those same
 * listener instances. openChildActivity copies folder extras from the group's own launching intent
 * into each child's intent, so every child sees the folder data the group was started with. Of all
 * key presses, only the menu key is passed to the current child.
 */
package com.tencent.qqmail.MailList;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.callbacks.ObserverAdapter;

import java.util.Date;

public class MailListActivityGroup
  extends ActivityGroup
{
  LinearLayout container = null;
  private String folderKey;
  final Handler mHandler = new Handler();
  String keyword = "";
  String filterFolderName;
  String previousTag;
  String filterIndex;
  String childActivityId = "";
  /**
   * Built with this group as its argument, like the two listeners below. The listeners are kept in
   * fields so that onDestroy can unsubscribe the very objects that onCreate subscribed.
   */
  final Runnable selectionRunnable = new StartSearchRunnable(this);
  public ObserverAdapter searchListener = new ObserverAdapter(new SearchParamsCallback(this));
  
  public ObserverAdapter searchBackListener = new ObserverAdapter(new ShowMailListCallback(this));
  
  /**
   * Clears the container first, so only the new child's window is shown. The group's launching
   * intent must carry extras, because getExtras returns null otherwise. Bundle.getInt yields 0 for
   * a missing count key.
   */
  final void openChildActivity(String paramString, Class paramClass)
  {
    container.removeAllViews();
    Intent localIntent = new Intent(this, paramClass);
    Bundle localBundle = getIntent().getExtras();
    localIntent.putExtra("folderIdx", localBundle.getString("folderIdx"));
    localIntent.putExtra("folderName", localBundle.getString("folderName"));
    localIntent.putExtra("unreadCount", localBundle.getInt("unreadCount"));
    localIntent.putExtra("count", localBundle.getInt("count"));
    View localView = getLocalActivityManager().startActivity(paramString, localIntent).getDecorView();
    container.addView(localView);
  }
  
  /**
   * Destroys the child registered under that id, and the true flag also finishes it.
   */
  static void destroyChild(MailListActivityGroup paramMailListActivityGroup, String paramString)
  {
    paramMailListActivityGroup.getLocalActivityManager().destroyActivity(paramString, true);
  }
  
  public final void setFolderKey(String paramString)
  {
    folderKey = paramString;
  }
  
  public final String getFolderKey()
  {
    return folderKey;
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    getWindow().setFormat(1);
    setContentView(2130903102);
    EventBus.subscribe("MAILLIST_TO_SEARCHMAILLIST", searchListener);
    EventBus.subscribe("search_back_to", searchBackListener);
    container = ((LinearLayout)findViewById(2131296507));
    // Date's string form changes each second, so recreating the group gives the child a fresh id.
    childActivityId = ("maillistactivity" + new Date());
    openChildActivity(childActivityId, MailListActivity.class);
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    EventBus.unsubscribe("MAILLIST_TO_SEARCHMAILLIST", searchListener);
    EventBus.unsubscribe("search_back_to", searchBackListener);
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Forward the menu key to the current child activity
    if (paramInt != 4 && paramInt == 82) {
      getLocalActivityManager().getCurrentActivity().onKeyDown(paramInt, paramKeyEvent);
    }
    // Every key, the menu key included, still goes through the default handling after any
    // forwarding.
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
