package com.tencent.qqmail.Utilities.ui;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.callbacks.ObserverAdapter;

/**
 * Shows one tip in its own activity. The first TipsActivityCommand comes with the launch intent
 * under EXTRA_COMMAND; later ones are posted on the event bus under EVENT_COMMAND.
 */
public class QMTipsActivity extends Activity {
    public static final String EXTRA_COMMAND = "command";
    public static final String EVENT_COMMAND = "QMTIPS_COMMAND";

    private LoadingDialog dialog;
    private ObserverAdapter commandObserver;
    private Runnable hideTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.dialog = new LoadingDialog(this);
        this.dialog.setContentView(2130903116);
        this.dialog.init();
        this.dialog.setCanceledOnTouchOutside(false);
        // Closing the tip closes the activity with it.
        this.dialog.setCancelCallback(new CancelListener() {
            @Override
            public void onCancel() {
                hide();
            }
        });
        // Unsubscribed in onDestroy.
        this.commandObserver = new ObserverAdapter(new TipsResultCallback(this));
        EventBus.subscribe(EVENT_COMMAND, this.commandObserver);
        TipsActivityCommand command = (TipsActivityCommand) getIntent().getSerializableExtra(EXTRA_COMMAND);
        if (command != null) {
            handleCommand(command);
        }
    }

    /**
     * method picks the tip: showLoading, showSuccess, showError, showInfo, showMessage or hide. A
     * positive stayMillis hides the tip after that many milliseconds; -1 keeps it up.
     */
    void handleCommand(TipsActivityCommand command) {
        if ("hide".equals(command.method)) {
            hide();
            return;
        }
        if ("showLoading".equals(command.method)) {
            this.dialog.showLoading(command.message);
        } else if ("showSuccess".equals(command.method)) {
            this.dialog.showSuccess(command.message);
        } else if ("showError".equals(command.method)) {
            this.dialog.showError(command.message);
        } else if ("showInfo".equals(command.method)) {
            this.dialog.showInfo(command.message);
        } else {
            this.dialog.showMessage(command.message);
        }
        this.dialog.setCancelable(command.dismissable);
        this.dialog.show();
        // A newer command replaces the hide timer of an older one.
        if (this.hideTask != null) {
            UiThreadHelper.removeFromUiThread(this.hideTask);
            this.hideTask = null;
        }
        if (command.stayMillis > 0) {
            this.hideTask = new HideTipsTask(this);
            UiThreadHelper.runOnUiThreadDelayed(this.hideTask, command.stayMillis);
        }
    }

    void hide() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.unsubscribe(EVENT_COMMAND, this.commandObserver);
        if (this.hideTask != null) {
            UiThreadHelper.removeFromUiThread(this.hideTask);
        }
        this.dialog.dismiss();
        super.onDestroy();
    }
}
