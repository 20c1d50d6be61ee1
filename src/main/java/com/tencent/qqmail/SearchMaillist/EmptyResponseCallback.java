/*
 * Serves as the cancel listener of the load-more request in SearchMaillList.loadMore; the value it
 * is handed is ignored, so a cancel changes no activity state.
 */
package com.tencent.qqmail.SearchMaillist;

import com.tencent.qqmail.Model.ObjectReceiver;

final class EmptyResponseCallback
        implements ObjectReceiver
{
    final SearchMaillList activity;

    EmptyResponseCallback(SearchMaillList searchMaillList)
    {
        activity = searchMaillList;
    }

    @Override
    public final void onValue(Object value)
    {
    }
}
