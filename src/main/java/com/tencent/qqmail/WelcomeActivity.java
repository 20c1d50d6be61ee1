package com.tencent.qqmail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

/**
 * Splash screen. AutoLoginThread waits one second, opens the next screen and finishes this one.
 * Leaving earlier sets guard.cancelled, so the thread opens nothing.
 */
public class WelcomeActivity extends BaseActivity {
    final WelcomeGuard guard = new WelcomeGuard(this, (byte) 0);

    /**
     * Set under the guard lock, the same lock AutoLoginThread holds while it checks and launches.
     */
    private void cancelLaunch() {
        synchronized (this.guard) {
            this.guard.cancelled = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.app_icon);
        logo.setScaleType(ImageView.ScaleType.CENTER);
        setContentView(logo);
        new AutoLoginThread(this).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KEYCODE_BACK: the user leaves before the next screen opens.
        if (keyCode == 4) {
            cancelLaunch();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        cancelLaunch();
        super.onDestroy();
    }
}
