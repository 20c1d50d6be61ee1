/*
 * Handles one web push that asks for photos. setPushImage stores the push, and showPushImage opens
 * QMMediaActivity in push mode with that push. The picked photos come back through pushListener,
 * whose upload call starts one multipart POST per photo and records each request and the pending
 * count. Each request's PushImageUploadCallback reports back to onUploaded, and the state becomes
 * Done when the count reaches zero. cancelUpload aborts whatever is still listed. Every method
 * that touches this shared state synchronizes on the single instance.
 */
package com.tencent.qqmail.Utilities.media;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqmail.Activity.Media.QMMediaActivity;
import com.tencent.qqmail.Model.QMDomain.AttachInfo;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.Utilities.QMNetwork.MailHostConfig;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkManager;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMSessionType;
import com.tencent.qqmail.Utilities.QMNetwork.RequestCallback;
import com.tencent.qqmail.Utilities.QMNetwork.TaggedFileEntity;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushWebImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 网页推送的"上传照片"请求：打开照片选择页，把选中的照片上传给发出请求的网页。
 * Each photo goes as one multipart POST (file part "file") to
 * http://<push host>/cgi-bin/uploadpushimage?sid=..&cookiesid=..&key=..&timestamp=.. ; the push's
 * host is used when it has one, else MailHostConfig.HOST.
 */
public final class PushImageManager {
	/**
	 * Eagerly created, so every caller and callback share the same state.
	 */
	private static PushImageManager instance = new PushImageManager();

	private PushWebImage pushImage = null;
	private QMUploadState uploadState = QMUploadState.QMUploadState_None;
	/**
	 * Created once and bound to this manager, so the media screen's selection always ends in
	 * upload.
	 */
	private final PushImageListener pushListener = new PushImageUploader(this);
	/**
	 * Holds the requests still in flight, so cancelUpload can abort them.
	 */
	final ArrayList<QMNetworkRequest> requests = new ArrayList<QMNetworkRequest>();
	/**
	 * Number of uploads not yet reported back. It adds up across calls, so a second selection
	 * during an upload extends the same batch.
	 */
	int pendingCount = 0;

	public static PushImageManager getInstance() {
		return instance;
	}

	public final synchronized void setPushImage(PushWebImage image) {
		this.pushImage = image;
	}

	/**
	 * Opens the media screen in push mode with the current push, so the user picks the photos.
	 */
	public final void showPushImage() {
		Context context = QMApplicationContext.sharedInstance();
		Intent intent = new Intent(context, QMMediaActivity.class);
		intent.putExtra(MediaActivityKeys.EXTRA_PUSH, true);
		intent.putExtra(MediaActivityKeys.EXTRA_HAS_PUSH_BODY, true);
		intent.putExtra("body", pushImage);
		// Needed because the context is the application context, not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public final PushImageListener getPushListener() {
		return pushListener;
	}

	public final synchronized QMUploadState getUploadState() {
		return uploadState;
	}

	final synchronized void setUploadState(QMUploadState state) {
		this.uploadState = state;
	}

	/**
	 * Uploads each image to the page that asked for it.
	 */
	final synchronized void upload(List<AttachInfo> images) {
		// With no push or no photos, nothing is sent and the state stays as it was.
		if (pushImage == null || images.isEmpty()) {
			return;
		}
		String host = pushImage.host.length() > 0 ? pushImage.host : MailHostConfig.HOST;
		String url = new StringBuilder("http://").append(host).append("/cgi-bin/uploadpushimage?sid=")
				.append(pushImage.sid).append("&cookiesid=").append(pushImage.cookieSid)
				.append("&key=").append(pushImage.key).append("&timestamp=").append(pushImage.timestamp)
				.toString();
		// The whole batch is counted before the first request starts. For example, 3 photos give
		// pendingCount 3, and Done comes only after the third onUploaded.
		uploadState = QMUploadState.QMUploadState_Uploading;
		pendingCount += images.size();
		for (AttachInfo info : images) {
			QMNetworkRequest request = new QMNetworkRequest();
			ArrayList<TaggedFileEntity> files = new ArrayList<TaggedFileEntity>();
			// Every photo is labelled image/jpeg, whatever its file holds.
			TaggedFileEntity entity = new TaggedFileEntity(new File(info.getAttachPath()), "image/jpeg");
			entity.setTag("file");
			files.add(entity);
			request.setFileParams(files);
			request.setIsDirectUrlBoolean(true);
			request.setSessionType(QMSessionType.QMSessionType_NOCHECK);
			RequestCallback callback = new RequestCallback();
			// The callback keeps this exact request, so onUploaded can remove it from the list.
			callback.setCompleteCallback(new PushImageUploadCallback(this, request));
			// Listed before posting, so a cancel that comes in meanwhile can still abort it.
			requests.add(request);
			QMNetworkManager.getInstance().postMultipart(url, "", request, callback);
		}
	}

	/**
	 * Called for failed and successful uploads alike.
	 */
	final synchronized void onUploaded(QMNetworkRequest request) {
		requests.remove(request);
		pendingCount--;
		// Only an Uploading state moves to Done, so a cancel is not overwritten by late
		// completions.
		if (pendingCount <= 0 && uploadState == QMUploadState.QMUploadState_Uploading) {
			uploadState = QMUploadState.QMUploadState_Done;
		}
	}

	/**
	 * Aborts the uploads still running.
	 */
	public final synchronized void cancelUpload() {
		// Iterates over a copy, so a completion that changes the list during an abort does not
		// disturb the loop.
		for (QMNetworkRequest request : new ArrayList<QMNetworkRequest>(requests)) {
			request.abort();
		}
		requests.clear();
		pendingCount = 0;
		uploadState = QMUploadState.QMUploadState_Canceled;
	}
}
