/*
 * Data listener for loadMore: whatever pair arrives, it posts delayRefreshRunnable to
 * delayHandler, so the list is rebuilt later on that handler's thread.
 */
package com.tencent.qqmail.SearchMaillist;

import com.tencent.qqmail.Model.PairListener;

final class PostRefreshCallback
        implements PairListener
{
    final SearchMaillList activity;

    PostRefreshCallback(SearchMaillList searchMaillList)
    {
        activity = searchMaillList;
    }

    @Override
    public final void onPair(Object first, Object second)
    {
        activity.delayHandler.post(activity.delayRefreshRunnable);
    }
}
