/*
 * Edits which folders are pushed, working on a Setting and a FolderItemUI passed in as
 * serializable intent extras. The main table has one check row that acts as a master switch, and
 * the folder table has one check row per folder in folderList order. Checking and unchecking
 * change the Setting's push folder id array in place. On the back button or back key, save()
 * returns the edited Setting and the pushed count as the result. Sync event subscriptions last
 * from onCreate to onDestroy.
 */
package com.tencent.qqmail.Settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.R;
import com.tencent.qqmail.Model.QMLoginInvestType;
import com.tencent.qqmail.Model.QMRegisterType;
import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Model.QMDomain.Setting;
import com.tencent.qqmail.Model.UIDomain.FolderItemUI;
import com.tencent.qqmail.Utilities.ActionTracker;
import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.QMNetwork.sync.MobileSync;
import com.tencent.qqmail.Utilities.UITableView.UITableView;
import com.tencent.qqmail.Utilities.callbacks.ObserverAdapter;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SettingFolderActivity extends BaseActivity {
    /**
     * Folder list taken from the "folder" extra; null leaves the screen unbuilt.
     */
    FolderItemUI folderItem;
    UITableView folderTable;
    UITableView mainTable;
    /**
     * Pushed count at creation, which only decides the master row's initial check and whether the
     * folder table starts hidden.
     */
    private int pushedCount;
    private String folderName;
    private int folderCount;
    /**
     * Copy from the "setting" extra that holds the push folder id array; it is returned by save().
     */
    private Setting setting;
    public ObserverAdapter synErrorIObserver = new ObserverAdapter(new FolderEmptyCallback(this));
    public ObserverAdapter synOkIObserver = new ObserverAdapter(new FolderReceiveCallback(this));

    // When no folder is checked any more, turns the main switch off and hides the folder list.
    static void collapseIfNoneChecked(SettingFolderActivity activity) {
        // Returns at the first checked folder row, so the collapse below happens only when all
        // rows are unchecked.
        for (int i = 0; i < activity.folderTable.getItemContainer().getChildCount(); i++) {
            if (((CheckBox) activity.folderTable.getItemContainer().getChildAt(i).findViewById(R.id.uitableview_item_check)).isChecked()) {
                return;
            }
        }
        for (int i = 0; i < activity.folderTable.getItemContainer().getChildCount(); i++) {
            activity.folderTable.getItemContainer().getChildAt(i).setClickable(false);
        }
        ((CheckBox) activity.mainTable.getItemContainer().getChildAt(0).findViewById(R.id.uitableview_item_check)).setChecked(false);
        // The folder table goes INVISIBLE (keeping its space) while the separator goes GONE; the
        // scroll view is then scrolled up (FOCUS_UP) to the top.
        activity.folderTable.setVisibility(4);
        ((TextView) activity.findViewById(R.id.folder_separate)).setVisibility(8);
        ScrollView scrollView = (ScrollView) activity.findViewById(R.id.setting_scrollview);
        scrollView.fullScroll(33);
        scrollView.pageScroll(33);
    }

    // Lets the helper classes of this package show a notice.
    static void showMessage(SettingFolderActivity activity, String message, int type) {
        activity.Notices(message, null, type);
    }

    // Checks or unchecks every folder and updates the push list to match.
    static void setAllFoldersPushed(SettingFolderActivity activity, boolean pushed) {
        // The master switch shows the table when on and makes it INVISIBLE when off; onCreate
        // instead uses GONE when nothing is pushed.
        if (pushed) {
            activity.folderTable.setVisibility(0);
        } else {
            activity.folderTable.setVisibility(4);
        }
        ((TextView) activity.findViewById(R.id.folder_separate)).setVisibility(pushed ? 0 : 8);
        for (int i = 0; i < activity.folderTable.getItemContainer().getChildCount(); i++) {
            View itemView = activity.folderTable.getItemContainer().getChildAt(i);
            itemView.setClickable(pushed);
            ((CheckBox) itemView.findViewById(R.id.uitableview_item_check)).setChecked(pushed);
        }
        // The push list is changed for every folder in folderList, not only those whose rows
        // changed.
        for (int i = 0; i < activity.folderItem.folderList.size(); i++) {
            activity.setFolderPushed(((IndexStatus) activity.folderItem.folderList.get(i)).getInformation().getFolderId(), pushed);
        }
    }

    /**
     * Linear search by equals; the array must be non-null and the folder id non-null.
     */
    private static boolean containsFolderId(String folderId, String[] pushFolderList) {
        for (int i = 0; i < pushFolderList.length; i++) {
            if (folderId.equals(pushFolderList[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adding puts the id first without duplicates, so ["a","b"] plus "c" gives ["c","a","b"] and
     * adding "a" changes nothing. Removing drops every equal entry, so ["a","b","a"] minus "a"
     * gives ["b"]. If any step throws, a short "setting failed" toast is shown.
     */
    final void setFolderPushed(String folderId, boolean pushed) {
        Exception e;
        if (pushed) {
            try {
                String[] pushFolderList = this.setting.getPushFolderList();
                if (!containsFolderId(folderId, pushFolderList)) {
                    String[] newPushedFolder = new String[(pushFolderList.length + 1)];
                    newPushedFolder[0] = folderId;
                    for (int i = 1; i < newPushedFolder.length; i++) {
                        newPushedFolder[i] = pushFolderList[i - 1];
                    }
                    this.setting.setPushFolderList(newPushedFolder);
                    return;
                }
                return;
            } catch (Exception ex) {
                e = ex;
            }
        } else {
            try {
                if (containsFolderId(folderId, this.setting.getPushFolderList())) {
                    List<String> list = new ArrayList<>();
                    String[] pushFolderList = this.setting.getPushFolderList();
                    for (int i2 = 0; i2 < pushFolderList.length; i2++) {
                        if (!pushFolderList[i2].equals(folderId)) {
                            list.add(pushFolderList[i2]);
                        }
                    }
                    String[] newPushedFolder = new String[list.size()];
                    for (int i3 = 0; i3 < list.size(); i3++) {
                        newPushedFolder[i3] = list.get(i3);
                    }
                    this.setting.setPushFolderList(newPushedFolder);
                    return;
                }
                return;
            } catch (Exception ex) {
                e = ex;
            }
        }
        Toast.makeText(this, getString(R.string.setting_failed), 0).show();
    }

    /**
     * Counts push list entries that match folders in folderList: folders a, b, c with push list
     * ["b","x"] give 1, and a duplicated "b" would count twice.
     */
    private int countPushedFolders() {
        int count = 0;
        for (int i = 0; i < this.folderItem.folderList.size(); i++) {
            IndexStatus indexStatus = (IndexStatus) this.folderItem.folderList.get(i);
            for (int j = 0; j < this.setting.getPushFolderList().length; j++) {
                if (indexStatus.getInformation().getFolderId().equals(this.setting.getPushFolderList()[j])) {
                    count++;
                }
            }
        }
        return count;
    }

    private void save() {
        // The result carries "count" and the edited "setting" under result code 0, for the caller
        // to read.
        Intent returnIntent = new Intent(this, SettingToastActivity.class);
        returnIntent.putExtra("count", countPushedFolders());
        returnIntent.putExtra("setting", this.setting);
        setResult(0, returnIntent);
    }

    @Override
    protected void onButtonBackClick() {
        // The result must be set before the base class finishes the activity.
        save();
        super.onButtonBackClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed before the layout is set; onDestroy unsubscribes both.
        EventBus.subscribe("MOBILE_SYNC_ERROR", this.synErrorIObserver);
        EventBus.subscribe("MOBILE_SYNC", this.synOkIObserver);
        setContentView(R.layout.setting_folder_main);
        // Default title for the master row, replaced by the "foldername" extra when a folder list
        // is present.
        this.folderName = getString(R.string.system_folder);
        getTopbar().setFirstButtonTextRes(R.string.folder_setting);
        this.setting = (Setting) getIntent().getSerializableExtra("setting");
        this.folderItem = (FolderItemUI) getIntent().getSerializableExtra("folder");
        boolean legal = false;
        // Without the "folder" extra, no table is built and mainTable and folderTable stay null.
        if (this.folderItem != null) {
            legal = true;
            this.folderCount = this.folderItem.folderList.size();
            this.pushedCount = countPushedFolders();
            this.folderName = getIntent().getStringExtra("foldername");
            getTopbar().setTitle(this.folderName);
            ((TextView) findViewById(R.id.folder_separate)).setText(this.folderName);
        }
        if (legal) {
            this.mainTable = (UITableView) findViewById(R.id.setting_uitableview);
            this.folderTable = (UITableView) findViewById(R.id.setting_uitableview2);
            FolderSwitchListener switchListener = new FolderSwitchListener(this, (byte) 0);
            this.mainTable.setOnCheckClickListener(switchListener);
            // The master row starts checked when at least one listed folder is pushed.
            this.mainTable.addCheckItem(this.folderName, this.pushedCount > 0);
            this.folderTable.setOnCheckClickListener(new FolderCheckListener(this, (byte) 0));
            for (int i = 0; i < this.folderCount; i++) {
                IndexStatus folder_item = (IndexStatus) this.folderItem.folderList.get(i);
                UITableView table = this.folderTable;
                String name = folder_item.getInformation().getName();
                String folderId = folder_item.getInformation().getFolderId();
                boolean isPushed = false;
                int j = 0;
                // Linear membership test of the folder id in the push list, the same check as
                // containsFolderId.
                while (true) {
                    if (j >= this.setting.getPushFolderList().length) {
                        break;
                    } else if (folderId.equals(this.setting.getPushFolderList()[j])) {
                        isPushed = true;
                        break;
                    } else {
                        j++;
                    }
                }
                table.addCheckItem(name, isPushed);
            }
            this.mainTable.commit();
            this.folderTable.commit();
            // When nothing is pushed, both the folder table and its separator start GONE.
            if (this.pushedCount <= 0) {
                this.folderTable.setVisibility(8);
                ((TextView) findViewById(R.id.folder_separate)).setVisibility(8);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unsubscribe("MOBILE_SYNC", this.synOkIObserver);
        EventBus.unsubscribe("MOBILE_SYNC_ERROR", this.synErrorIObserver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key; save() runs before the base class handles it.
        if (keyCode == 4) {
            save();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences pref = getSharedPreferences("user_info", 0);
        // Same return-from-background handling as SettingActivity: notes are cleared after one
        // second, a sync starts and "AppBecomeActivity" is posted.
        if (pref.getString("appStatus", "").equals("OnBackground")) {
            ActionTracker.setFromBackground(true);
            UiThreadHelper.runOnUiThreadDelayed(new FolderClearNotesTask(this), 1000L);
            MobileSync.getInstance().startSync(QMLoginInvestType.QMLoginInvestTypeActive, QMRegisterType.QMRegisterTypeUnset);
            EventBus.post("AppBecomeActivity", null);
        }
    }
}
