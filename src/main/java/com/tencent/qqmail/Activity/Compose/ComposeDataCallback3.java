/*
 * Error callback for the group-contacts load, registered by ComposeDataManager.loadGroups.
 */
package com.tencent.qqmail.Activity.Compose;

import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class ComposeDataCallback3 implements ObjectCallback {
    /** 写信页面数据管理器 */
    final ComposeDataManager manager;

    ComposeDataCallback3(ComposeDataManager m) {
        manager = m;
    }

    @Override
    public final void onObjectValue(Object arg) {
        // Acts only while the load is running (state 1). It then moves the state to 3, keeps the
        // raw argument and posts a refresh to the UI thread. An error that arrives after data
        // (state 2) or after recycle (state 0) is ignored.
        if (manager.groupLoadState == 1) {
            manager.groupLoadState = 3;
            manager.groupResult = arg;
            UiThreadHelper.runOnUiThread(new GroupRefreshTask(this));
        }
    }
}
