/*
 * Data callback of the group-contacts load. It stores the group result in the manager with a
 * non-null member list and posts GroupContactsNotifyTask to the UI thread.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Model.QMDomain.GroupContacts;
import com.tencent.qqmail.Model.QMDomain.MailGroupContact;
import com.tencent.qqmail.Utilities.UiThreadHelper;

import java.util.ArrayList;

final class GroupContactsCallback implements PairListener {
    /** 写信页面数据管理器 */
    final ComposeDataManager dataManager;

    GroupContactsCallback(ComposeDataManager m) {
        dataManager = m;
    }

    @Override
    public final void onPair(Object arg1, Object arg2) {
        // State 0 (after recycle) or 3 (after an error) drops the result. State 1 or 2 stores it,
        // so a second delivery replaces the first.
        if (dataManager.groupLoadState == 1 || dataManager.groupLoadState == 2) {
            dataManager.groupLoadState = 2;
            dataManager.groupContacts = (GroupContacts) arg1;
            // A null member list is replaced with an empty one, so code that iterates
            // getmGroupContacts, as AliasDialogHelper.setGroupContacts does, sees no entries
            // instead of null.
            if (dataManager.groupContacts.getmGroupContacts() == null) {
                dataManager.groupContacts.setmGroupContacts(new ArrayList<MailGroupContact>());
            }
            UiThreadHelper.runOnUiThread(new GroupContactsNotifyTask(this));
        }
    }
}
