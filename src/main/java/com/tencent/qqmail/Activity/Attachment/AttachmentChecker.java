package com.tencent.qqmail.Activity.Attachment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.tencent.qqmail.Utilities.ui.AttachmentUtil;

import java.io.File;
import java.util.List;

/**
 * Decides where an attachment can be shown (in the app, in another app, or nowhere) and hands
 * downloaded files to the app that can open them.
 */
public class AttachmentChecker {

	/**
	 * True when the app shows files of this extension itself (the preview screen's types).
	 */
	public static boolean checkLocation(String ext) {
		AttachType type = AttachType.valueOf(AttachmentUtil.getFileTypeName(ext));
		return type == AttachType.IMAGE || type == AttachType.VIDEO || type == AttachType.AUDIO
				|| type == AttachType.HTML || type == AttachType.TXT;
	}

	/**
	 * True when an installed app takes ACTION_VIEW for the MIME type of this extension.
	 */
	public static boolean checkLocationWithContext(Context context, String ext) {
		String mimeType = getMimeType(ext);
		if (mimeType == null) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file:///sdcard/test." + ext), mimeType);
		List list = context.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list != null && list.size() > 0;
	}

	/**
	 * Opens the file at path with the app that handles its type; a toast when none does.
	 */
	public static void openFile(Context context, String path, String ext) {
		String mimeType = getMimeType(ext);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), mimeType == null ? "*/*" : mimeType);
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) {
			// no app for the type, or the platform refuses to hand out a file:// address
			AttachmentUtils.showToast(context, 2131427513, "");
		}
	}

	/**
	 * Opens a downloaded attachment of the read-mail screen: the same job as openFile.
	 */
	public static void checkAttachment(Context context, String path, String ext) {
		openFile(context, path, ext);
	}

	/**
	 * Shows the market page of the given package.
	 */
	public static void openMarket(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AttachmentUtils.showToast(context, 2131427546, "");
		}
	}

	private static String getMimeType(String ext) {
		if (ext == null) {
			return null;
		}
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
	}
}
