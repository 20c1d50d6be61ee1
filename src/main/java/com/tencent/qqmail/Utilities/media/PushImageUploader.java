package com.tencent.qqmail.Utilities.media;

import com.tencent.qqmail.Model.QMDomain.AttachInfo;

import java.util.List;

/**
 * The push listener PushImageManager hands to the media screen: uploads the picked photos.
 */
final class PushImageUploader implements PushImageListener {
	final PushImageManager manager;

	PushImageUploader(PushImageManager pushImageManager) {
		this.manager = pushImageManager;
	}

	@Override
	public final void onImagesSelected(List<AttachInfo> images) {
		manager.upload(images);
	}
}
