/*
 * Runnable that calls hide on the given QMTipsActivity when it runs.
 */
package com.tencent.qqmail.Utilities.ui;

final class HideTipsTask implements Runnable {
	HideTipsTask(QMTipsActivity tipsActivity) {
		this.activity = tipsActivity;
	}

	@Override
	public final void run() {
		activity.hide(); 
	}
	
	final QMTipsActivity activity;
}
