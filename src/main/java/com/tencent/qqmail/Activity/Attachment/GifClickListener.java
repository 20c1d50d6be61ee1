/*
 * Toggles the shared media view when a GIF is tapped, passing no controls layout because GIFs have
 * no playback bar.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.view.View;

final class GifClickListener implements View.OnClickListener
{
	final PreviewMessageHandler	owner;
	
	GifClickListener(PreviewMessageHandler previewMessageHandler)
	{
		owner = previewMessageHandler;
	}
	
	@Override
	public final void onClick(View view)
	{
		FragmentFactory.toggleControls(owner.helper, null);
	}
}
