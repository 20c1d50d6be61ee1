/*
 * Error listener for loadMore; the error value is ignored, and instead of touching the view
 * directly it hands HideLoadingRunnable to UiThreadHelper.runOnUiThread.
 */
package com.tencent.qqmail.SearchMaillist;

import com.tencent.qqmail.Model.ObjectCallback;
import com.tencent.qqmail.Utilities.UiThreadHelper;

final class SearchErrorCallback
  implements ObjectCallback
{
  final SearchMaillList activity;

  SearchErrorCallback(SearchMaillList searchMaillList)
  {
    activity = searchMaillList;
  }
  
  @Override
  public final void onObjectValue(Object error)
  {
    UiThreadHelper.runOnUiThread(new HideLoadingRunnable(this));
  }
}
