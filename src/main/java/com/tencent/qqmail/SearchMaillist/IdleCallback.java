/*
 * Completion listener for the keyword search started in SearchMaillList.search; the body is empty,
 * so only the data and error callbacks act.
 */
package com.tencent.qqmail.SearchMaillist;

import com.tencent.qqmail.Model.VoidListener;

final class IdleCallback
        implements VoidListener
{
    final SearchMaillList activity;

    IdleCallback(SearchMaillList searchMaillList)
    {
        activity = searchMaillList;
    }

    @Override
    public final void onVoid()
    {
    }
}
