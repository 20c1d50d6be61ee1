package com.tencent.qqmail.Utilities.media;

import com.tencent.qqmail.Model.QMDomain.AttachInfo;

import java.util.List;

/**
 * Receives the photos picked in the media screen opened by an image push.
 */
public interface PushImageListener {
	void onImagesSelected(List<AttachInfo> images);
}
