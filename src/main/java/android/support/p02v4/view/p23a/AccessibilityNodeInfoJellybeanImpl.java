package android.support.p02v4.view.p23a;

/**
 * Chosen for API 16 and up. It inherits every call unchanged from AccessibilityNodeInfoIcsImpl.
 */
final class AccessibilityNodeInfoJellybeanImpl extends AccessibilityNodeInfoIcsImpl {
    AccessibilityNodeInfoJellybeanImpl() {
    }
}
