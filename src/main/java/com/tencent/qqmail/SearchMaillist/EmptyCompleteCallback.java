/*
 * Serves as the completion listener of the load-more request built in SearchMaillList.loadMore,
 * and its empty body means completion changes nothing.
 */
package com.tencent.qqmail.SearchMaillist;

import com.tencent.qqmail.Model.VoidListener;

final class EmptyCompleteCallback
        implements VoidListener
{
    final SearchMaillList activity;

    EmptyCompleteCallback(SearchMaillList searchMaillList)
    {
        activity = searchMaillList;
    }

    @Override
    public final void onVoid()
    {
    }
}
