package com.tencent.qqmail.Activity.Attachment;

import android.view.View;

import com.tencent.qqmail.R;

/**
 * Done button: marks it selected, then closes the preview.
 */
final class CloseClickListener implements View.OnClickListener
{
	final OfficePreviewActivity activity;
	
	CloseClickListener(OfficePreviewActivity office)
	{
		this.activity = office;
	}
	
	@Override
	public final void onClick(View v)
	{
		v.findViewById(R.id.attachment_preivew_top_bar_done).setSelected(true);
		activity.finish();
	}
}
