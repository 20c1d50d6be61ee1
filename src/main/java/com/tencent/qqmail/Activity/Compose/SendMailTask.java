/*
 * Defers one ComposeActivity.sendMail call, passing it the saveDraft flag fixed at construction.
 */
package com.tencent.qqmail.Activity.Compose;

/**
 * DelayedRunnable 压缩完图片后在界面线程上运行: 发送邮件, 或保存到草稿箱.
 */
final class SendMailTask implements Runnable {
	final ComposeActivity activity;
	final boolean saveDraft;

	SendMailTask(ComposeActivity activity, boolean saveDraft) {
		this.activity = activity;
		this.saveDraft = saveDraft;
	}

	@Override
	public void run() {
		activity.sendMail(saveDraft);
	}
}
