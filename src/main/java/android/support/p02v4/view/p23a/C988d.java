package android.support.p02v4.view.p23a;

/**
 * Chosen for API 16 and up. It inherits every call unchanged from C993b.
 */
final class C988d extends C993b {
    C988d() {
    }
}
