/*
 * Sets up a device with mounted external storage holding one photo, a media provider that lists
 * it, a logged-in user and the app in the background, then waits for the server's image push
 * request. The test follows the notification this raises into QMMediaActivity, opens the single
 * album, picks its photo and presses the bottom bar button. It then checks that the server stored
 * exactly the bytes of the file. Each wait polls the server or the activity in steps of
 * settle(200), up to 50 times.
 */
package com.tencent.qqmail.Activity.Media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import com.tencent.qqmail.AppLogin;
import com.tencent.qqmail.R;
import com.tencent.qqmail.StandIn;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushWebImage;
import com.tencent.qqmail.Utilities.format.ImageHelper;
import com.tencent.qqmail.Utilities.media.MediaActivityKeys;

@RunWith(RobolectricTestRunner.class)
public class QMMediaActivityTest {
	/**
	 * The mail service's image push (WEB_IMAGE_PUSH) reaching the app in the
	 * background is notified (and its body kept for the next resume); the notification opens the
	 * picker in push mode, and the photo picked there (album, photo, done) is uploaded to uploadpushimage.
	 */
	@Test
	public void imagePushOpensPickerAndUploadsPickedPhoto() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
		photo.getParentFile().mkdirs();
		// These exact bytes are compared at the end with what the server stored, so any change on
		// the upload path fails the test.
		byte[] data = { (byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9 };
		Files.write(photo.toPath(), data);
		// Registered under the media authority, this provider answers every query. Only the
		// external images URI gets the one row, and any other URI gets an empty cursor with the
		// same columns.
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				MatrixCursor images = new MatrixCursor(new String[] { Media.DATA, Media._ID, Media.DISPLAY_NAME,
						Media.BUCKET_DISPLAY_NAME, Media.SIZE, Media.ORIENTATION, Media.DATE_MODIFIED });
				if (uri.equals(Media.EXTERNAL_CONTENT_URI)) {
					// The values follow the column order above: the file path, id 7, display name,
					// bucket Camera, a size equal to the byte count, orientation and modified
					// time.
					images.addRow(new Object[] { photo.getPath(), 7, "photo.jpg", "Camera", data.length, "0", 1 });
				}
				return images;
			}

			public String getType(Uri uri) {
				return null;
			}

			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
		AppLogin.login("10001@qq.com", "qqmail123");
		// A cached importance plus a launcher as the top task make the app look backgrounded,
		// which is the case where the push becomes a notification.
		AppLogin.setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		AppLogin.hostPushPair();

		// pushImageRequest gives null until the request exists on the server, so polling 50 times
		// at 200 allows 10 s.
		String key = StandIn.server().pushImageRequest("10001");
		for (int i = 0; i < 50 && key == null; i++) {
			StandIn.settle(200);
			key = StandIn.server().pushImageRequest("10001");
		}
		List<Notification> shown = AppLogin.shownNotifications();
		assertEquals(1, shown.size());
		assertEquals("请选择要上传的照片", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
		// The kept push body is the second element of getPushInfo and must contain the request
		// key.
		assertTrue(((String) ImageHelper.getPushInfo(app).get(1)).contains(key));
		// The notification's PendingIntent is unwrapped to the intent it saved. That intent must
		// target QMMediaActivity in push mode and carry a PushWebImage with the same key.
		Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(QMMediaActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getBooleanExtra(MediaActivityKeys.EXTRA_PUSH, false));
		assertEquals(key, ((PushWebImage) open.getParcelableExtra("body")).key);

		QMMediaActivity media = (QMMediaActivity) StandIn.launch(open);
		// The adapter is only set once the album list is loaded, so the row click waits for it.
		for (int i = 0; i < 50 && media.adapter == null; i++) {
			StandIn.settle(200);
		}
		// Row 0 is the only album, since the provider lists one photo, and clicking it starts the
		// bucket screen for Camera.
		media.adapter.getView(0, null, media.gridView).performClick();
		Intent bucket = StandIn.nextStarted();
		assertEquals("Camera", bucket.getStringExtra("bucketName"));
		QMMediaBucketActivity photos = (QMMediaBucketActivity) StandIn.launch(bucket);
		((GridView) photos.findViewById(R.id.media_grid_view)).getAdapter().getView(0, null, null).performClick();
		// The photo is picked in the bucket screen, but the upload starts from the bottom bar
		// button of the picker opened from the notification.
		media.floatingBottomBar.button.performClick();
		for (int i = 0; i < 50 && StandIn.server().pushedImages(key).isEmpty(); i++) {
			StandIn.settle(200);
		}
		// get(0) is the first image stored under the key.
		assertArrayEquals(data, StandIn.server().pushedImages(key).get(0));
	}
}
