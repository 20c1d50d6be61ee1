/*
 * Posted to mHandler by SearchKeywordCallback; it reopens the index for the current keyword and
 * filter, then redraws the list.
 */
package com.tencent.qqmail.SearchMaillist;

final class StartReloadRunnable
        implements Runnable
{
    final SearchMaillList activity;

    StartReloadRunnable(SearchMaillList searchMaillList)
    {
        activity = searchMaillList;
    }

    @Override
    public final void run()
    {
        activity.start();
        activity.reload();
    }
}
