/*
 * Loading dialog with one message line that switches between a progress spinner, a hint view and a
 * status icon. init must run once the dialog has its content view and before any show method,
 * because the show methods use the views it looks up. recycle drops those views and the cancel
 * listener, so init must run again before further use. The back key is consumed and reported to
 * the cancel listener instead of dismissing the dialog.
 */
package com.tencent.qqmail.Utilities.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qqmail.Utilities.callbacks.EventBus;

public final class LoadingDialog extends Dialog
{
    private TextView messageView;
    private ImageView iconView;
    private ProgressBar progressBar;
    private LinearLayout root;
    /**
     * Called on the back key; may be null.
     */
    private CancelListener cancelListener;
    private View hintView;

    public final void setCancelCallback(final CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Spinner state: only the progress bar shows beside the text.
     */
    public final void showLoading(final String text) {
        this.messageView.setText((CharSequence)text);
        this.iconView.setVisibility(View.GONE);
        this.hintView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hint state: text with the hint view, and no icon or spinner.
     */
    public final void showMessage(final String text) {
        this.messageView.setText((CharSequence)text);
        this.iconView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.hintView.setVisibility(View.VISIBLE);
    }

    public LoadingDialog(final Context context) {
        // The second argument is the dialog theme resource.
        super(context, 2131493092);
    }

    public final void init() {
        this.root = (LinearLayout) this.findViewById(2131296537);
        this.iconView = (ImageView) this.findViewById(2131296539);
        this.progressBar = (ProgressBar) this.findViewById(2131296540);
        this.messageView = (TextView) this.findViewById(2131296541);
        this.hintView = this.findViewById(2131296538);
        this.root.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        // Every key press is posted with its key code before any handling.
        EventBus.post("QMTIP_ONKEYDOWN", n);
        if (n == KeyEvent.KEYCODE_BACK) {
            if (this.cancelListener != null) {
                this.cancelListener.onCancel();
            }
            // Returning true consumes the back key, so the default dialog back handling does not
            // run even when no listener is set.
            return true;
        }
        return super.onKeyDown(n, keyEvent);
    }

    public final void recycle() {
        this.cancelListener = null;
        this.messageView = null;
        this.iconView = null;
        this.progressBar = null;
        this.root = null;
        this.hintView = null;
    }

    /**
     * The error, info and success states differ only in the icon background they set.
     */
    public final void showError(final String text) {
        this.messageView.setText((CharSequence)text);
        this.iconView.setVisibility(View.VISIBLE);
        this.hintView.setVisibility(View.GONE);
        this.iconView.setBackgroundResource(2130837801);
        this.progressBar.setVisibility(View.GONE);
    }

    public final void showInfo(final String text) {
        this.messageView.setText((CharSequence)text);
        this.hintView.setVisibility(View.GONE);
        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.setBackgroundResource(2130837802);
        this.progressBar.setVisibility(View.GONE);
    }

    public final void showSuccess(final String text) {
        this.messageView.setText((CharSequence)text);
        this.iconView.setVisibility(View.VISIBLE);
        this.hintView.setVisibility(View.GONE);
        this.iconView.setBackgroundResource(2130837800);
        this.progressBar.setVisibility(View.GONE);
    }
}
