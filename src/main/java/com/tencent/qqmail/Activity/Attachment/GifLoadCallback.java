/*
 * Recovers when a QMGifView fails to play a GIF by removing the GIF view and showing the file
 * another way, chosen by its size.
 */
package com.tencent.qqmail.Activity.Attachment;

import com.tencent.qqmail.View.GifImageView.GifLoadListener;
import com.tencent.qqmail.View.ImageView.FileGestureImageView;

import java.io.File;

final class GifLoadCallback implements GifLoadListener{
	final PreviewMessageHandler	owner;
	
	GifLoadCallback(PreviewMessageHandler previewMessageHandler)
	{
		owner = previewMessageHandler;
	}
	//利用Java回调转化显示形式的方案
	@Override
    public final void onLoadFailed()
    {
        owner.helper.contentLayout.removeView(PreviewAttachmentActivity.gifView);

        File f = new File(owner.helper.url);
        // 文件较大时直接用FileGestureImageView显示
        if (f.length() > 30 * 1024) {
            // Files over 30 KB are shown as a gesture image read straight from the path.
            FileGestureImageView GestureImageView = new FileGestureImageView(owner.helper.getActivity(),
                    owner.helper.url);
            GestureImageView.setLayoutParams(owner.helper.layoutParams);
            owner.helper.contentLayout.addView(GestureImageView);
        } else {
            // Files of 30 KB (30720 bytes) or less, such as 20480 bytes, are relabelled as jpg so
            // that showImage takes its non-GIF branch instead of returning to GIF handling; the
            // GIF click listener is cleared first.
            owner.helper.contentLayout.setOnClickListener(null);

            // 写GIF为JPG
            owner.helper.attach.setSuffix("jpg");
            owner.helper.showImage(owner.helper.url, owner.helper.layoutParams,
                    owner.helper.contentLayout);
        }
    }
}
