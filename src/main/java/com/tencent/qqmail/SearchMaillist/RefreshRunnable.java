/*
 * Runs after loadMore delivers data: hides the view if the layout has it, appends new rows through
 * refreshMailList, clears the searching flag loadMore set, then disables the list.
 */
package com.tencent.qqmail.SearchMaillist;

import android.view.View;

final class RefreshRunnable
        implements Runnable
{
    final SearchMaillList activity;

    RefreshRunnable(SearchMaillList searchMaillList)
    {
        activity = searchMaillList;
    }

    @Override
    public final void run()
    {
        View loadingView = activity.findViewById(2131296506);
        if (loadingView != null)
            loadingView.setVisibility(8);
        activity.refreshMailList();
        activity.resetSearching();
        activity.setListEnabled(false);
    }
}
