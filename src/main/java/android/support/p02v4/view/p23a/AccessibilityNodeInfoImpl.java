/*
 * Declares the node setters that each version-specific implementation supplies, with the node
 * passed untyped.
 */
package android.support.p02v4.view.p23a;

interface AccessibilityNodeInfoImpl {
    void addAction(Object obj, int i);

    void setClassName(Object obj, CharSequence charSequence);

    void setScrollable(Object obj, boolean z);
}
