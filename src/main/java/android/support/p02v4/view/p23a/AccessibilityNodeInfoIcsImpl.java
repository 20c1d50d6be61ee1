package android.support.p02v4.view.p23a;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Casts obj to AccessibilityNodeInfo, so any other type throws ClassCastException. The methods are
 * final, so AccessibilityNodeInfoJellybeanImpl cannot change them.
 */
class AccessibilityNodeInfoIcsImpl extends AccessibilityNodeInfoStubImpl {
    @Override
    public final void setClassName(final Object info, final CharSequence className) {
        ((AccessibilityNodeInfo) info).setClassName(className);
    }

    @Override
    public final void setScrollable(final Object info, final boolean scrollable) {
        ((AccessibilityNodeInfo) info).setScrollable(scrollable);
    }

    @Override
    public final void addAction(final Object info, final int action) {
        ((AccessibilityNodeInfo) info).addAction(action);
    }
}
