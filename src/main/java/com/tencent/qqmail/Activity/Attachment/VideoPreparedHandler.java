/*
 * Takes the duration sent by FragmentFactory.onPrepared in arg1, sets the video seek bar's range
 * and duration label from it, and starts the repeating progress update.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.os.Handler;
import android.os.Message;

final class VideoPreparedHandler
		extends Handler
{
	final FragmentFactory	helper;

	VideoPreparedHandler(FragmentFactory fragmentFactory)
	{
		super();
		helper = fragmentFactory;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what) {
			case 0:
				helper.videoSeekBar.setMax(msg.arg1);
				helper.videoDuration.setText(AttachmentUtils
						.formatDuration(msg.arg1) + "");
				// Posting here means the progress loop runs only after the video is prepared.
				helper.prepareHandler.post(helper.progressRunnable);
				break;
			default:
				break;
		}
	}
}
