/*
 * Error listener for the keyword search in SearchMaillList.search; it forgets the pending request
 * and shows one of two tips.
 */
package com.tencent.qqmail.SearchMaillist;

import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkError;

final class SearchRequestCallback2
        implements ObjectCallback
{
    final SearchMaillList activity;

    SearchRequestCallback2(SearchMaillList searchMaillList)
    {
        activity = searchMaillList;
    }

    @Override
    public final void onObjectValue(Object error)
    {
        activity.searchRequest = null;
        // code -1 means the request was cancelled; any other error shows the failure tip.
        if (error != null && ((NetworkError)error).code.intValue() == -1)
        {
            activity.tips.showInfo("已取消搜索");
            return;
        }
        activity.tips.showError("搜索失败");
    }
}
