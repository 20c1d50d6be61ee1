/*
 * Builds its screen in code: a vertical LinearLayout holding the two buttons, each listener
 * constructed with this activity.
 */
package com.tencent.qqmail;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Notification test screen: one button posts an ongoing test notification, the other cancels every
 * notification of the app.
 */
public class TestActivity extends BaseActivity {
    /**
     * Set in onCreate before either button is attached, so it is non-null whenever a click
     * arrives.
     */
    NotificationManager notificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs BaseActivity's setup first, before this screen's own views are built.
        super.onCreate(savedInstanceState);
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button sendButton = new Button(this);
        sendButton.setText("发送通知");
        sendButton.setOnClickListener(new SendNotificationClickListener(this));
        layout.addView(sendButton);
        Button cancelButton = new Button(this);
        cancelButton.setText("取消全部通知");
        cancelButton.setOnClickListener(new CancelAllClickListener(this));
        layout.addView(cancelButton);
        setContentView(layout);
    }
}
