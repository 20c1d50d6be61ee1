/*
 * Closes the office preview screen on click, first marking a child view of the clicked view,
 * looked up by a fixed id, as selected.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.view.View;

import com.tencent.qqmail.R;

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
		v.findViewById(2131296462).setSelected(true);
		activity.finish();
	}
}
