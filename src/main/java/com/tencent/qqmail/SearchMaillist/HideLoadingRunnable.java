/*
 * Hides a view of the activity, the one with the same id RefreshRunnable hides, by setting it to
 * View.GONE; SearchErrorCallback schedules it when a load-more request fails.
 */
package com.tencent.qqmail.SearchMaillist;

final class HideLoadingRunnable
        implements Runnable
{
    final SearchErrorCallback parent;

    HideLoadingRunnable(SearchErrorCallback errorCallback)
    {
        parent = errorCallback;
    }

    @Override
    public final void run()
    {
        parent.activity.findViewById(2131296506).setVisibility(8);
    }
}
