/*
 * Data listener for a successful keyword search: it forgets the request, hides the tips, saves the
 * raw keyword under "searchContent" in "user_info" for onResume, and posts it as
 * "SEARCH_MAILLIST_OK" so SearchKeywordCallback reloads the list.
 */
package com.tencent.qqmail.SearchMaillist;

import com.tencent.qqmail.Model.PairListener;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.html.StringUtil;

final class SearchSuccessCallback
        implements PairListener
{
    final SearchMaillList activity;
    final String keyword;

    SearchSuccessCallback(SearchMaillList searchMaillList, String searchKeyword)
    {
        activity = searchMaillList;
        keyword = searchKeyword;
    }

    @Override
    public final void onPair(Object first, Object second)
    {
        activity.searchRequest = null;
        activity.tips.hide();
        activity.getSharedPreferences("user_info", 0).edit().putString("searchContent", keyword).commit();
        String cacheKey = "search_" + StringUtil.normalizeKeyword(keyword) + "_" + StringUtil.normalizeFilter(activity.filterIndex);
        EventBus.post("SEARCH_MAILLIST_OK", keyword);
    }
}
