/*
 * Subclass of TitleBarWebView with the three usual view constructors forwarding to it. Its
 * dispatchTouchEvent override only delegates, so it behaves exactly like the parent.
 */
package com.tencent.qqmail.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class JBTitleBarWebView extends TitleBarWebView {
    public JBTitleBarWebView(Context c) {
        super(c);
    }

    public JBTitleBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JBTitleBarWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
