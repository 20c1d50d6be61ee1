/*
 * Switches the folder list into search mode when a touch event on its view has action 1. It sets
 * inSearchMode and hides the header search bar. It shows the bottom bar with an emptied, focusable
 * input that takes focus and opens the soft keyboard. It also shows the cancel button, hides the
 * topbar and shows the search toggle view. Returning false leaves the touch unconsumed.
 */
package com.tencent.qqmail.FolderList;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

final class SearchOpenTouchListener
  implements View.OnTouchListener
{
  final ListView listView;
  final FolderList folderList;
  
  SearchOpenTouchListener(FolderList paramFolderList, ListView paramListView)
  {
    this.folderList = paramFolderList;
    this.listView = paramListView;
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getAction() == 1)
    {
      // Uses the height of the first visible child. For example, a height of 48 px gives a top
      // padding of -48, pulling that row above the list's top edge.
      int i = this.listView.getChildAt(0).getHeight();
      this.folderList.inSearchMode = true;
      this.listView.setPadding(0, i * -1, 0, 0);
      // The header field is made unfocusable, so focus and keyboard input go to the bottom field.
      this.folderList.headerSearchInput.setFocusable(false);
      this.folderList.headerSearchInput.setFocusableInTouchMode(false);
      this.folderList.headerSearchBar.setVisibility(8);
      this.folderList.bottomSearchBar.setVisibility(0);
      this.folderList.bottomSearchInput.setText("");
      this.folderList.bottomSearchInput.setFocusable(true);
      this.folderList.bottomSearchInput.setFocusableInTouchMode(true);
      this.folderList.bottomSearchInput.requestFocus();
      ((InputMethodManager)this.folderList.getApplicationContext().getSystemService("input_method")).toggleSoftInput(0, 2);
      this.folderList.bottomCancelButton.setVisibility(0);
      this.folderList.topbar.hide();
      this.folderList.searchToggleView.show();
    }
    return false;
  }
}
