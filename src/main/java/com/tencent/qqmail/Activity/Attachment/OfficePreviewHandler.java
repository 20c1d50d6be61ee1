/*
 * Acts on office preview results on the handler's thread. Message 0 carries a session id from
 * which the preview page URL is built; its cookies are then set and the page is loaded in the
 * activity's web view. Message 1 shows a conversion failure toast.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Utilities.html.StringUtil;

final class OfficePreviewHandler extends Handler
{
	final OfficePreviewActivity activity;

	OfficePreviewHandler(OfficePreviewActivity officePreviewActivity)
	{
		super();
		activity = officePreviewActivity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what) {
			case 0:
				String wapUrl = activity.getWapUrl((String) msg.obj);
				String cookies = StringUtil.getCookies(OfficePreviewActivity
						.getCookies(wapUrl));
				OfficePreviewActivity.setCookies(wapUrl, cookies);
				activity.webView.loadUrl(wapUrl);
				break;
			case 1:
				AttachmentUtils.showToast(activity,
						R.string.convert_failed, "");
				break;
			default:
				break;
		}
	}
}
