/*
 * Base activity for the media screens. It holds the scroll-tracking and finished state that
 * subclasses update, provides a scroll-to-top helper, and wires the top bar title to a
 * MediaListClickListener.
 */
package com.tencent.qqmail.Activity.Media;

import android.os.Build;
import android.widget.AbsListView;

import com.tencent.qqmail.BaseActivity;

public class QMMediaBase extends BaseActivity {
    protected boolean scrollChanged;
    protected int lastFirstVisible;
    protected int lastVisibleCount;
    protected boolean finished;
    
    /**
     * Jumps close to the top first when far down, then scrolls smoothly to the first item.
     */
    protected static void scrollToTop(final AbsListView view) {
    	if (view == null) {
			return;
		}
    	// Example: with the first visible row at 40, the list jumps to row 8, and the smooth
    	// scroll then covers only those 8 rows.
    	if (view.getFirstVisiblePosition() > 8) {
    		int count = view.getCount();
    		int firstProcess = 8;
    		view.setSelection(firstProcess >= count ? count - 1 : firstProcess);
    	}
    	
    	// smoothScrollToPosition with a bound position needs API level 8; older devices jump
    	// straight to the top.
    	if (Build.VERSION.SDK_INT >= 8) {
    		view.smoothScrollToPosition(0, 0);
    	} else {
    		view.setSelection(0);
    	}
    }
    
    protected final void setupTopbarBack() {
		getTopbar().getTitleView().setOnClickListener(new MediaListClickListener(this));
    }
}
