/*
 * On click, it stores a freshly computed scroll offset as the activity's selectionPosition and
 * selects that row in the section list. It then posts the activity's scrollRunnable to its
 * handler. Nothing happens before the list view exists.
 */
package com.tencent.qqmail.MailList;

import android.view.View;

final class ScrollToSelectionClickListener
  implements View.OnClickListener
{
  final MailListActivity activity;
  
  ScrollToSelectionClickListener(MailListActivity paramMailListActivity)
  {
    activity = paramMailListActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (activity.sectionListView != null)
    {
      activity.selectionPosition = activity.computeScrollOffset();
      activity.sectionListView.setSelection(activity.selectionPosition);
      activity.mHandler.post(activity.scrollRunnable);
    }
  }
}
