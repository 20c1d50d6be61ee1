/*
 * Drives one LoadingDialog that shows short tips. Each public show, hide, dismiss and recycle
 * method only wraps its work in a task for UiThreadHelper.runOnUiThread, and those tasks then
 * change the dialog and this controller's package-private fields. The dismissed flag starts true
 * and is cleared by the show tasks, and autoDismissAfter arms a timed DismissTimeoutTask only
 * while it is false. The optional DialogCallback hears about cancels and dismissals. Once recycle
 * has run, dialog is null, so nothing that touches it may be called afterwards.
 */
package com.tencent.qqmail.Utilities.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.qqmail.Utilities.UiThreadHelper;

public final class TipsController implements DialogInterface.OnDismissListener, CancelListener {	
	Context context;
	LoadingDialog dialog;

	Object tag;
	
	Runnable delayedTask;
	boolean dismissed;
	
	/**
	 * Set by onCancel before the callback runs; if it is false again once the callback returns,
	 * the dialog stays open.
	 */
	boolean dismissPending;
	
	private boolean cancelable;
	private boolean canceledOnTouchOutside;
	
	DialogCallback callback;

	public TipsController(Context context) {
		this.context = context;
		this.dismissed = true;
		this.dismissPending = false;
		dialog = new LoadingDialog(this.context);
		dialog.setContentView(2130903116);
		dialog.init();
		setCanceledOnTouchOutside(false);
		setCancelable(true);
		
		dialog.setOnDismissListener(this);
		dialog.setCancelCallback(this);
	}
	
	/**
	 * Shared by the dismiss, hide and timeout tasks and by onCancel; a failing dismiss is ignored,
	 * with the flags already reset.
	 */
	final void dismissInternal() {
		dismissed = true;
		dismissPending = false;
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				/* ignore */
			}
		}
	}
	
	public final void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		this.cancelable = cancelable;
		dialog.setCancelable(cancelable);
	}

	public final void showLoading(DialogCallback callback) {
		this.callback = callback;
		UiThreadHelper.runOnUiThread(new ShowUploadingTask(this));
	}
	
	public final void showLoading(String text) {
		UiThreadHelper.runOnUiThread(new ShowLoadingTask(this, text));
	}

	public final void setCallback(DialogCallback callback) {
		this.callback = callback;
	}
	
	public final void showMessage(String message) {
		UiThreadHelper.runOnUiThread(new ShowMessageTask(this, message));
	}
	
	public final void showUploading() {
		showMessage(context.getString(2131427495));
	}
	
	public final void showDefaultError() {
		UiThreadHelper.runOnUiThread(new ShowErrorResTask(this));
	}
	
	/**
	 * Replaces any pending timer, so only the latest one fires: showError followed by showSuccess
	 * half a second later dismisses 1000 ms after the second.
	 */
	void autoDismissAfter(long millis) {
		if (!this.dismissed) {
			UiThreadHelper.removeFromUiThread(this.delayedTask);
			this.delayedTask = new DismissTimeoutTask(this);
			UiThreadHelper.postDelayed2(this.delayedTask, millis);
		}
	}

	public final void dismissAsync() {
		UiThreadHelper.runOnUiThread(new DismissDialogTask(this));
	}


	@Override
	public final void onCancel() {
		if (!cancelable) {
			return ;
		}
		
		dismissPending = true;
		// notify the callback before dismissing
		if (this.callback != null) {
			this.callback.onShown(this);
		}
		if (dismissPending) {
			dismissInternal();
		}
	}

	/**
	 * Reached for each dismissal of the dialog, including those made by dismissInternal.
	 */
	final public void onDismiss(DialogInterface dialog) {
		if (this.callback != null) {
			this.callback.onDismissed();
		}
	}

	public final void recycle() {
		UiThreadHelper.runOnUiThread(new RecycleTipsTask(this));
	}
	
	public final void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
	}
	
	public final void showError(String message) {
		UiThreadHelper.runOnUiThread(new ShowErrorTask(this, message));
	}
	
	public final void showInfo(String message) {
		UiThreadHelper.runOnUiThread(new ShowInfoTask(this, message));
	}
	
	public final void showSuccess(String message) {
		UiThreadHelper.runOnUiThread(new ShowSuccessTask(this, message));
	}
	
	public final void hide() {
		UiThreadHelper.runOnUiThread(new HideDialogTask(this));
	}

}
