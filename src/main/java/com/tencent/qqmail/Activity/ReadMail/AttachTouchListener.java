/*
 * Tells a tap from a scroll or long press on an attachment row. On press it records start
 * positions and the web view's scroll offset. On each move it adds up the absolute travel on each
 * axis. On release it reports the row's tag index to the builder's attachClickCallback only if no
 * long press fired and both totals stayed within mTouchSlop. Every branch returns false, so the
 * view's own long-click handling still runs.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class AttachTouchListener
    implements OnTouchListener
{
    /**
     * Sums of absolute per-move deltas, so back-and-forth motion adds up instead of cancelling
     * out.
     */
    private int distanceX;
    private int distanceY;
    private float downX = 0.0F;
    private float downY = 0.0F;
    private int downScrollY = 0;
    private int mLastX;
    private int mLastY;
    final AttachmentListBuilder owner;

    AttachTouchListener(AttachmentListBuilder paramAttachmentListBuilder)
    {
        this.owner = paramAttachmentListBuilder;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
        switch (paramMotionEvent.getAction())
        {
        // ACTION_DOWN: clears any stale long-press flag and the travel totals for the new gesture.
        case 0:
            this.downScrollY = this.owner.activity.mWebView.getScrollY();
            paramView.setLongClickable(true);
            this.owner.longClickTriggered = false;
            this.distanceX = 0;
            this.distanceY = 0;
            this.mLastX = ((int)paramMotionEvent.getX());
            this.mLastY = ((int)paramMotionEvent.getY());
            this.downX = paramMotionEvent.getX();
            this.downY = paramMotionEvent.getY();
            return false;
        // ACTION_UP: a long press that already fired takes priority over the tap test.
        case 1:
            paramView.setPressed(false);
            paramView.clearFocus();
            if (this.owner.longClickTriggered)
            {
                this.owner.longClickTriggered = false;
                return false;
            }
            this.owner.longClickTriggered = false;
            // Only a touch that stayed within the slop counts as a click
            if ((this.distanceY <= this.owner.mTouchSlop) && (this.distanceX <= this.owner.mTouchSlop))
            {
                this.distanceX = 0;
                this.distanceY = 0;
                // The tag is the combined index set in createAttachView; the callback exists only
                // after renderAttachments has run.
                this.owner.attachClickCallback.onAttachSelected((Integer)paramView.getTag());
                return false;
            }
            this.distanceX = 0;
            this.distanceY = 0;
            return false;
        // ACTION_MOVE: if the web view scrolled since the press, long click is turned off so a
        // scroll cannot open the dialog.
        case 2:
            if (this.owner.activity.mWebView.getScrollY() != this.downScrollY)
            {
                paramView.setLongClickable(false);
                paramView.setPressed(false);
            }
            // Example: x moving 0 → 5 → 2 adds 5 then 3, giving distanceX = 8, which is a tap only
            // if the slop is at least 8.
            int m = Math.abs((int)(this.mLastX - paramMotionEvent.getX()));
            this.mLastX = ((int)paramMotionEvent.getX());
            this.distanceX = (m + this.distanceX);
            int n = Math.abs((int)(this.mLastY - paramMotionEvent.getY()));
            this.mLastY = ((int)paramMotionEvent.getY());
            this.distanceY = (n + this.distanceY);
            return false;
        // ACTION_CANCEL and, below, ACTION_OUTSIDE only clear the pressed state.
        case 3:
            paramView.setPressed(false);
            return false;
        case 4:
            paramView.setPressed(false);
            return false;
        default:
            return false;
        }
    }
}
