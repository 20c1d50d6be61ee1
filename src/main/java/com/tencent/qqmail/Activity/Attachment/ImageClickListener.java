/*
 * Toggles the shared media view when a still image is tapped; images have no playback bar, so no
 * controls layout is passed.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.view.View;

final class ImageClickListener implements View.OnClickListener
{
	final PreviewMessageHandler	owner;
	
	ImageClickListener(PreviewMessageHandler previewMessageHandler)
	{
		owner = previewMessageHandler;
	}
	
	@Override
	public final void onClick(View view)
	{
		FragmentFactory.toggleControls(owner.helper, null);
	}
}
