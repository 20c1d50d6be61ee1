/*
 * Puts the screen into search mode when a touch on the attached view is released outside edit
 * mode. The header row is pushed out of view and the header edit box hides. The search bar then
 * takes focus and the soft keyboard is shown. Every touch returns true and is consumed.
 */
package com.tencent.qqmail.MailList;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

final class SearchTouchListener implements android.view.View.OnTouchListener {
    final ListView listView;
    final MailListActivity activity;

    SearchTouchListener(MailListActivity mailListactivity, ListView listview) {
        activity = mailListactivity;
        listView = listview;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Action 1 is MotionEvent.ACTION_UP, so the switch happens on release, not on press.
        if (motionevent.getAction() == 1 && !activity.isEditing()) {
            // The top padding equals minus the first child's height, so a 48-pixel child gives
            // -48. The list must have at least one child.
            int i = listView.getChildAt(0).getHeight() * -1;
            listView.setPadding(0, i, 0, 0);
            activity.headerEdit.setFocusable(false);
            activity.headerEdit.setFocusableInTouchMode(false);
            // 8 is View.GONE and 0 is View.VISIBLE.
            activity.headerView.setVisibility(8);
            activity.searchBar.setVisibility(0);
            activity.searchEdit.setText("");
            activity.searchEdit.setFocusable(true);
            activity.searchEdit.setFocusableInTouchMode(true);
            activity.searchEdit.requestFocus();
            ((InputMethodManager)activity.getApplicationContext().getSystemService("input_method")).toggleSoftInput(0, 2);
            activity.getTopbar().hide();
            activity.searchButton.setVisibility(0);
            activity.searchToggle.show();
        }
        return true;
    }
}
