// Stand-in written for this project: the support-library Fragment the code imports under the
// name android.support.p02v4.app. It hands on to the platform's android.app.Fragment, which does
// the work.
package android.support.p02v4.app;

public class Fragment extends android.app.Fragment {
}
