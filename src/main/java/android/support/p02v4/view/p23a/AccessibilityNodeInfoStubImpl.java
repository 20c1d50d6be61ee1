/*
 * Implements each node setter as an empty method, so wrappers that use it on pre-API-14 devices
 * silently ignore every change.
 */
package android.support.p02v4.view.p23a;

class AccessibilityNodeInfoStubImpl implements AccessibilityNodeInfoImpl {
    @Override
    public void setClassName(Object info, CharSequence className) {
    }

    @Override
    public void setScrollable(Object info, boolean scrollable) {
    }

    @Override
    public void addAction(Object info, int action) {
    }
}
