/*
 * Lets the user pick a destination folder for a set of mails and starts the move. onCreate reads
 * the mail ids and the current folder index from the intent extras. It builds one SectionItem per
 * eligible folder, each backed by a map with name, index, foldername, acctemail and colorid keys,
 * and shows them through FolderListAdapter wrapped in a SectionListAdapter. selectedIndex is
 * shared with the adapter and FolderCheckListener and holds the chosen row or -1. The top-bar
 * buttons lead to moveMailsToFolder or closeActivity, and the move's outcome arrives through
 * callbacks that end the screen.
 */
package com.tencent.qqmail.MoveMail;

import android.os.Bundle;
import android.view.View;

import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.MailList.MailListConstants;
import com.tencent.qqmail.Model.CallbackRegistry;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.QMDomain.Folder;
import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Model.UIDomain.FolderItemList;
import com.tencent.qqmail.Utilities.ui.TipsController;
import com.tencent.qqmail.View.SectionList.SectionItem;
import com.tencent.qqmail.View.SectionList.SectionListAdapter;
import com.tencent.qqmail.View.SectionList.SectionListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MoveMailActivity extends BaseActivity
{
  private FolderListAdapter folderAdapter;
  private FolderItemList folderStatus;
  private ArrayList folderList;
  /**
   * Ids from the mailIds extra. They are passed unchanged to moveMails, and their count decides
   * whether a progress message is shown.
   */
  private ArrayList mailIds;
  private ArrayList popFolders;
  private SectionListAdapter sectionAdapter;
  /**
   * Index of the folder the mails are in now, taken from the currFolderIndex extra. It is the
   * receiver of many compareTo calls, so a null extra makes onCreate throw.
   */
  private String currentFolderIndex;
  /**
   * Row position in the folder adapter of the chosen target, or -1 when nothing is chosen. The
   * adapter treats -1 as "check the current folder".
   */
  private int selectedIndex = -1;
  /**
   * Package-private so that FolderCheckListener can walk its visible children.
   */
  SectionListView sectionListView;
  /**
   * Package-private so that MoveSuccessCallback can hide it.
   */
  TipsController tips;
  private ArrayList userFolders;

  public MoveMailActivity()
  {
    this.folderList = new ArrayList();
    this.popFolders = new ArrayList();
    this.userFolders = new ArrayList();
    this.folderStatus = new FolderItemList();
  }

  public final void setSelectedIndex(int paramInt)
  {
    this.selectedIndex = paramInt;
  }

  public final int getSelectedIndex()
  {
    return this.selectedIndex;
  }

  public final void closeActivity()
  {
    finish();
  }

  @Override
  public void finish()
  {
    super.finish();
    // Every finish, including those from closeActivity and the move callbacks, plays this exit
    // animation pair.
    overridePendingTransition(2130968607, 2130968583);
  }

  public final String getCurrentFolderIndex()
  {
    return this.currentFolderIndex;
  }

  /**
   * Returns true only when a move request was sent. MoveClickListener then makes the button
   * unclickable, so further taps are ignored while the request runs.
   */
  public final boolean moveMailsToFolder(View paramView)
  {
    if (this.selectedIndex < 0)
    {
      this.tips.showInfo(MailListConstants.promptText2);
      return false;
    }
    // selectedIndex is a row position, so the target is read from that row.
    String str = (String)((HashMap)((SectionItem)this.folderAdapter.getItem(this.selectedIndex)).data).get("index");
    // A move into the folder the mails already sit in is refused. The button is made clickable
    // again so another row can be chosen.
    if (this.currentFolderIndex.compareTo(str) == 0)
    {
      this.tips.showError(MailListConstants.promptText3);
      paramView.setClickable(true);
      return false;
    }
    // The progress message appears only for more than one mail: one id shows nothing, two ids show
    // it.
    if ((this.mailIds.size() > 1) && (this.tips != null))
      this.tips.showMessage("移动邮件");
    // The cancel, data and error listeners go to MoveProgressCallback, MoveSuccessCallback and
    // MoveErrorCallback. The success and error callbacks each finish the activity.
    CallbackRegistry localCallbackRegistry = new CallbackRegistry();
    localCallbackRegistry.setCancelListener(new MoveProgressCallback(this));
    localCallbackRegistry.setDataListener(new MoveSuccessCallback(this));
    localCallbackRegistry.setErrorListener(new MoveErrorCallback(this));
    // The target folder id is passed without its last two characters
    MailController.getInstance().moveMails(this.mailIds, str.subSequence(0, -2 + str.length()).toString(), localCallbackRegistry);
    return true;
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903051);
    this.tips = new TipsController(this);
    getTopbar().setTitleRes(2131427386).setFourthButtonTextRes(2131427330).setSecondButtonTextRes(2131427329);
    Bundle localBundle = getIntent().getExtras();
    MailController.getInstance();
    Folder localFolder = MailController.getFolder();
    // Reset before the scans below, so it stays -1 if the current folder appears nowhere.
    this.selectedIndex = -1;
    this.mailIds = localBundle.getStringArrayList("mailIds");
    this.currentFolderIndex = localBundle.getString("currFolderIndex");
    // System, user and pop folder indices are collected in that order, and each scan notes where
    // the current folder lands. The pop list may be null and is then skipped.
    int j = localFolder.getSystemFolder().size();
    for (int k = 0; k < j; k++)
    {
      String str1 = (String)localFolder.getSystemFolder().get(k);
      // The same six indices are excluded here and in both passes below, so those folders never
      // become rows.
      if ((str1.compareTo("5__") != 0) && (str1.compareTo("4__") != 0) && (str1.compareTo("6__") != 0) && (str1.compareTo("8__") != 0) && (str1.compareTo("send__") != 0) && (str1.compareTo("all_star_") != 0))
      {
        this.folderList.add(str1);
        if (this.currentFolderIndex.compareTo(str1) == 0)
          this.selectedIndex = (-1 + this.folderList.size());
      }
    }
    int m = localFolder.getUserFolder().size();
    for (int n = 0; n < m; n++)
    {
      String str2 = (String)localFolder.getUserFolder().get(n);
      this.folderList.add(str2);
      if (this.currentFolderIndex.compareTo(str2) == 0)
        this.selectedIndex = (-1 + this.folderList.size());
      this.userFolders.add(str2);
    }
    if (localFolder.getPopFolder() != null)
    {
      int i1 = localFolder.getPopFolder().size();
      for (int i2 = 0; i2 < i1; i2++)
      {
        String str2 = (String)localFolder.getPopFolder().get(i2);
        this.folderList.add(str2);
        if (this.currentFolderIndex.compareTo(str2) == 0)
          this.selectedIndex = (-1 + this.folderList.size());
        this.popFolders.add(str2);
      }
    }
    // Count the folders that can be chosen as a move target
    int i3 = this.folderStatus.getFolderCount();
    // i5 sizes the array, so it must count exactly the rows the second pass fills; both passes
    // therefore use identical group and index filters.
    int i5 = 0;
    for (int i4 = 0; i4 < i3; i4++)
    {
      ArrayList localArrayList2 = this.folderStatus.getFolderItem(i4).folderList;
      String str3 = this.folderStatus.getFolderItem(i4).folderName;
      // Only groups named system, user or pop contribute; any other group is skipped entirely.
      if ((str3.compareTo("system") == 0) || (str3.compareTo("user") == 0) || (str3.compareTo("pop") == 0))
      {
        int i6 = localArrayList2.size();
        for (int i7 = 0; i7 < i6; i7++)
        {
          String str4 = ((IndexStatus)localArrayList2.get(i7)).getInformation().getFolderIdx();
          if ((str4.compareTo("5__") != 0) && (str4.compareTo("4__") != 0) && (str4.compareTo("6__") != 0) && (str4.compareTo("8__") != 0) && (str4.compareTo("send__") != 0) && (str4.compareTo("all_star_") != 0))
            i5++;
        }
      }
    }
    // With no eligible folder, the array and the shown list are empty.
    SectionItem[] arrayOfSectionItem = new SectionItem[i5];
    int i8 = this.folderStatus.getFolderCount();
    // i10 is the next free array slot and so the row position. It advances only for kept folders,
    // e.g. a skipped index leaves the next kept folder at the same slot.
    int i10 = 0;
    for (int i9 = 0; i9 < i8; i9++)
    {
      ArrayList localArrayList1 = this.folderStatus.getFolderItem(i9).folderList;
      String str6 = this.folderStatus.getFolderItem(i9).folderName;
      if ((str6.compareTo("system") == 0) || (str6.compareTo("user") == 0) || (str6.compareTo("pop") == 0))
      {
        int i11 = localArrayList1.size();
        for (int i12 = 0; i12 < i11; i12++)
        {
          String str7 = ((IndexStatus)localArrayList1.get(i12)).getInformation().getFolderIdx();
          if ((str7.compareTo("5__") != 0) && (str7.compareTo("4__") != 0) && (str7.compareTo("6__") != 0) && (str7.compareTo("8__") != 0) && (str7.compareTo("send__") != 0) && (str7.compareTo("all_star_") != 0))
          {
            HashMap localHashMap = new HashMap();
            localHashMap.put("name", ((IndexStatus)localArrayList1.get(i12)).getInformation().getName());
            localHashMap.put("index", ((IndexStatus)localArrayList1.get(i12)).getInformation().getFolderIdx());
            // The group name is stored under foldername so that FolderListAdapter can pick the row
            // icon.
            localHashMap.put("foldername", str6);
            localHashMap.put("acctemail", ((IndexStatus)localArrayList1.get(i12)).getInformation().getAcctEmail());
            localHashMap.put("colorid", ((IndexStatus)localArrayList1.get(i12)).getInformation().getColorId());
            arrayOfSectionItem[i10] = new SectionItem(localHashMap, "");
            // The current folder's row is the initial choice.
            if (this.currentFolderIndex.compareTo(str7) == 0)
              this.selectedIndex = i10;
            i10++;
          }
        }
      }
    }
    // The activity serves as both owner and Context.
    this.folderAdapter = new FolderListAdapter(this, this, arrayOfSectionItem);
    this.sectionAdapter = new SectionListAdapter(getLayoutInflater(), this.folderAdapter);
    this.sectionListView = ((SectionListView)findViewById(2131296304));
    this.sectionListView.setAdapter(this.sectionAdapter);
    // The fourth top-bar button starts the move and the second cancels.
    getTopbar().getFourthButton().setOnClickListener(new MoveClickListener(this));
    getTopbar().getSecondButton().setOnClickListener(new CancelClickListener(this));
  }

  @Override
  protected void onPause()
  {
    // Hides any tip still showing when the screen leaves the foreground.
    super.onPause();
    if (this.tips != null)
      this.tips.hide();
  }
}
