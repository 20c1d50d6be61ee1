// Stand-in written for this project: the support-library FragmentActivity the code imports under
// the name android.support.p02v4.app. It hands on to the platform's android.app.Activity and its
// FragmentManager.
package android.support.p02v4.app;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentActivity extends Activity {
	public FragmentManager getSupportFragmentManager() {
		return getFragmentManager();
	}
}
