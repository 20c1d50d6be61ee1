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
        // Acts on ACTION_UP (1) only, and not in edit mode. True is returned either way, so every
        // touch is consumed.
        if (motionevent.getAction() == 1 && !activity.isEditing()) {
            // Top padding equal to minus the first row's height pulls that row above the top edge.
            // For example, a 48px row gives padding -48.
            int i = listView.getChildAt(0).getHeight() * -1;
            listView.setPadding(0, i, 0, 0);
            activity.searchBar.setFocusable(false);
            activity.searchBar.setFocusableInTouchMode(false);
            activity.searchBarLayout.setVisibility(8);
            activity.searchInputLayout.setVisibility(0);
            activity.searchInput.setText("");
            activity.searchInput.setFocusable(true);
            activity.searchInput.setFocusableInTouchMode(true);
            // The field is made focusable first because requestFocus is refused on a non-focusable
            // view.
            activity.searchInput.requestFocus();
            ((InputMethodManager)activity.getApplicationContext().getSystemService("input_method")).toggleSoftInput(0, 2);
            activity.topbar.hide();
            activity.searchMaskView.setVisibility(0);
            activity.searchTypePanel.show();
        }
        return true;
    }
}
