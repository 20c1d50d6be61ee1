/*
 * Snapshot of the browser list's first visible row and that row's top offset in pixels, taken when
 * constructed. restoreScroll applies them again with setSelectionFromTop.
 */
package com.tencent.qqmail.View;

import android.view.View;

public final class ScrollPosition {
    final AttachmentFileBrowser browser;
    private int lastIndex;
    private int savedTop;

    public ScrollPosition(AttachmentFileBrowser attachmentfilebrowser) {
        super();
    	browser=attachmentfilebrowser;
        // -1 stands for "nothing captured", which happens when listView is null, and restoreScroll
        // then does nothing.
        savedTop = -1;
        lastIndex = -1;
        if (((AttachmentFileBrowser) browser).listView != null)
        {
            lastIndex = ((AttachmentFileBrowser) browser).listView.getFirstVisiblePosition();
            View view = ((AttachmentFileBrowser) browser).listView.getChildAt(0);
            int top;
            if (view != null)
                top = view.getTop();
            else
                top = 0;
            savedTop = top;
        }
    }

    public final void restoreScroll()
    {
        if (lastIndex >= 0)
        {
        	browser.listView.setSelectionFromTop(lastIndex, savedTop);
        }
    }
}
