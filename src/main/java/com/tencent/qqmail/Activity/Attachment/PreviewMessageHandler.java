/*
 * Runs the fragment's preview steps on the UI thread, keyed by message number. Message 0, sent by
 * onCreateView, picks the show method for the attachment type. Message 1 builds a GIF view from
 * raw bytes, 2 wraps the shared preview bitmap in a gesture image view, and 3 reports an
 * unsupported file. Every path through 1 to 3 hides the loading progress, which the IMAGE case of
 * 0 does not do itself.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.qqmail.R;
import com.tencent.qqmail.View.GifImageView.QMGifView;
import com.tencent.qqmail.View.ImageView.QMGestureImageView;

final class PreviewMessageHandler extends Handler
{
	
	final FragmentFactory	helper;
	
	PreviewMessageHandler(FragmentFactory fragmentFactory)
	{
		super();
		helper = fragmentFactory;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what) {
			case 0: // 判断结束，运行的线程
				switch (helper.attach.getItype()) {
					case IMAGE:
						helper.showImage(helper.url, helper.layoutParams,
								helper.contentLayout);
						break;
					case VIDEO:
						helper.showVideo(helper.url, helper.layoutParams,
								helper.contentLayout);
						// Video and audio controls appear at once, so the loading indicator is
						// hidden right after.
						PreviewAttachmentActivity.hideLoadingProgress();
						break;
					case AUDIO:
						helper.showAudio(helper.url, helper.layoutParams,
								helper.contentLayout);
						PreviewAttachmentActivity.hideLoadingProgress();
						PreviewAttachmentActivity.showPlayingNotification();
						break;
					case HTML:
						helper.showWebPreview("file://" + helper.url,
								AttachType.HTML, helper.layoutParams,
								helper.contentLayout);
						break;
					case TXT:
						helper.showWebPreview("file://" + helper.url,
								AttachType.TXT, helper.layoutParams,
								helper.contentLayout);
						break;
					default:
						AttachmentUtils.showToast(helper.getActivity(),
								R.string.file_not_support, "");
						PreviewAttachmentActivity.hideLoadingProgress();
						break;
				}
				break;
			case 1:
				try {
					// msg.obj must hold the whole GIF file as a byte array; the view is sized to
					// the screen and fills the layout.
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT);
					QMGifView gifView = new QMGifView(helper.getActivity(),
							AttachmentUtils.getScreenSize(helper.getActivity()));
					PreviewAttachmentActivity.gifView = gifView;
					PreviewAttachmentActivity.gifView.setGifData((byte[]) msg.obj);
					PreviewAttachmentActivity.gifView
							.setLayoutParams(layoutParams);
					// Tapping the layout toggles the media view; GifLoadCallback takes over if the
					// GIF cannot be played.
					helper.contentLayout.setOnClickListener(new GifClickListener(
							this));
                    helper.contentLayout.addView(PreviewAttachmentActivity.gifView);
                    PreviewAttachmentActivity.gifView
                            .setGifLoadListener(new GifLoadCallback(this));
				} catch (Exception e) {
					AttachmentUtils.showToast(helper.getActivity(),
							R.string.load_failed, "");
				}
				// Hidden whether or not the GIF view was built.
				PreviewAttachmentActivity.hideLoadingProgress();
				break;
			case 2: // 图片
				try {
					// Reads the static previewBitmap, which must be set before message 2 is sent;
					// a null or failing bitmap falls through to message 3.
					int width = PreviewAttachmentActivity.previewBitmap
							.getWidth();
					int height = PreviewAttachmentActivity.previewBitmap
							.getHeight();
					BitmapDrawable picturedrawable = new BitmapDrawable(
							PreviewAttachmentActivity.previewBitmap);
					// The gesture view gets the rotation from the fragment arguments and the size
					// of the bitmap.
					QMGestureImageView image = new QMGestureImageView(
							helper.getActivity(), helper.rotateAngle);
					image.setImageDrawable(picturedrawable);
					image.setImageHeight(height);
					image.setImageWidth(width);
					image.setLayoutParams(helper.layoutParams);
					image.setOnClickListener(new ImageClickListener(this));
					helper.contentLayout.addView(image);
					PreviewAttachmentActivity.hideLoadingProgress();
				} catch (Exception e) {
					helper.messageHandler.sendEmptyMessage(3);
				}
				break;
			case 3:
				PreviewAttachmentActivity.hideLoadingProgress();
				AttachmentUtils.showToast(helper.getActivity(),
						R.string.file_not_support, "");
				break;
			default:
				break;
		}
	}
}
