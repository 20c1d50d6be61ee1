/*
 * Wraps an accessibility node object and routes its setters through one implementation picked by
 * platform version when the class loads. Equality and hashing follow the wrapped object.
 */
package android.support.p02v4.view.p23a;

import android.os.Build;

public final class AccessibilityNodeInfoCompat {
    private static AccessibilityNodeInfoImpl IMPL;
    private final Object info;

    static {
        // Picks the highest level first: API 16 and up gets the Jellybean implementation, 14 or 15
        // the ICS one, and older devices the stub, which ignores every call.
        if (Build.VERSION.SDK_INT >= 16) {
            IMPL = new AccessibilityNodeInfoJellybeanImpl();
        } else if (Build.VERSION.SDK_INT >= 14) {
            IMPL = new AccessibilityNodeInfoIcsImpl();
        } else {
            IMPL = new AccessibilityNodeInfoStubImpl();
        }
    }

    public AccessibilityNodeInfoCompat(Object obj) {
        this.info = obj;
    }

    public final Object getInfo() {
        return this.info;
    }

    public final int hashCode() {
        // A null wrapped object hashes to 0, which matches equals treating two null wraps as
        // equal.
        return this.info == null ? 0 : this.info.hashCode();
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        // Reached only when both objects share this exact class, so the cast cannot fail.
        AccessibilityNodeInfoCompat accessibilityNodeInfoCompat = (AccessibilityNodeInfoCompat) o;
        if (this.info == null) {
            if (accessibilityNodeInfoCompat.info != null) {
                return false;
            }
        } else if (!this.info.equals(accessibilityNodeInfoCompat.info)) {
            return false;
        }
        return true;
    }

    public final void setClassName(CharSequence className) {
        IMPL.setClassName(this.info, className);
    }

    public final void setScrollable(boolean scrollable) {
        IMPL.setScrollable(this.info, scrollable);
    }

    public final void addAction(int action) {
        IMPL.addAction(this.info, action);
    }
}
