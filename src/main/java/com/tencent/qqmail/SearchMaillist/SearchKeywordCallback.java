/*
 * Handles the "SEARCH_MAILLIST_OK" event: resets the keyboard and list flags, takes the event's
 * text as the keyword and posts reloadRunnable, which reopens and redraws that keyword's index.
 */
package com.tencent.qqmail.SearchMaillist;

import com.tencent.qqmail.Utilities.callbacks.EventListener;

final class SearchKeywordCallback
        implements EventListener
{
    final SearchMaillList activity;

    SearchKeywordCallback(SearchMaillList searchMaillList)
    {
        activity = searchMaillList;
    }

    @Override
    public final void onEvent(Object event)
    {
        activity.resetKeyboardVisible();
        activity.resetListVisible();
        activity.setKeyword(event.toString());
        activity.mHandler.post(activity.reloadRunnable);
    }
}
