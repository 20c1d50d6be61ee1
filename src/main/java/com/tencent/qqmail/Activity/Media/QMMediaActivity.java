/*
 * Lets the user pick images from external storage, grouped by album. onCreate starts a
 * DelayedRefreshTask on a new thread. loadMediaItems fills bucketMap and bucketCovers, then posts
 * a MediaUpdateTask to the UI thread, and onMediaLoaded builds an AlbumAdapter from those two
 * collections for the grid. Tapping a cover opens QMMediaBucketActivity, with this activity
 * registered as its MediaCallback. The selection count is shared by two bottom bars: one from the
 * layout and one floating bar added through the WindowManager. finishSelection turns the selection
 * into AttachInfo objects in the static selectedItems. The finished flag, set in finish, stops
 * loading and UI work once the activity is ending.
 */
package com.tencent.qqmail.Activity.Media;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.qqmail.Activity.Attachment.AttachType;
import com.tencent.qqmail.Model.QMDomain.AttachInfo;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.R;
import com.tencent.qqmail.Utilities.BitmapCache;
import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.QMNetwork.Service.PushWebImage;
import com.tencent.qqmail.Utilities.ui.DialogCallback;
import com.tencent.qqmail.Utilities.media.QMUploadState;
import com.tencent.qqmail.Utilities.media.PushImageListener;
import com.tencent.qqmail.Utilities.media.MediaActivityKeys;
import com.tencent.qqmail.Utilities.media.QMMediaIntentType;
import com.tencent.qqmail.Utilities.media.PushImageManager;
import com.tencent.qqmail.Utilities.format.ImageHelper;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QMMediaActivity extends QMMediaBase implements OnScrollListener, MediaDataSource, MediaCallback {
	public static final String dcimPath = Environment.getExternalStorageDirectory().toString() + "/DCIM/";
	/**
	 * The hashCode of the lower-cased DCIM path string, so the value changes with the external
	 * storage path; selectionArgs carries it.
	 */
	public static final String dcimBucketId = String.valueOf(dcimPath.toLowerCase().hashCode());
	
	/**
	 * onCreate switches this to push mode when the intent carries EXTRA_PUSH.
	 */
	QMMediaIntentType intentType = QMMediaIntentType.QMMediaIntentType_NORMAIL;
	
	/**
	 * Static so the result outlives the activity. pickedItems reads it and clearPickedItems clears it.
	 */
	static List selectedItems;
	
	final String[] projection = { Media.DATA, Media._ID,
			Media.DISPLAY_NAME, Media.BUCKET_DISPLAY_NAME,
			Media.SIZE, Media.ORIENTATION,
			Media.DATE_MODIFIED };
			
	/**
	 * Maps a bucket display name to its items, newest first. bucketCovers holds the first item of
	 * each bucket, in the order buckets first appear, and the grid positions index into it.
	 */
	Map bucketMap = new HashMap<String, List<MediaItemInfo>>();
	List bucketCovers = new ArrayList<MediaItemInfo>();
	GridView gridView;
	private ProgressBar loadingView;
	private QMMediaBottom topBottomBar;
	// Bottom bar added to the window manager so it stays visible above the bucket screen
	QMMediaBottom floatingBottomBar;
	private WindowManager windowManager;
	private LayoutParams bottomBarParams;
	/**
	 * Newest first, so each bucket's cover is its most recently modified image.
	 */
	private final String orderBy = Media.DATE_MODIFIED + " DESC";
	final String selection = Media.BUCKET_ID + " = ?";
	final String[] selectionArgs = { dcimBucketId };
	AlbumAdapter adapter;
	
	/**
	 * Queries all images and groups them by bucket; the first image of each bucket is its cover.
	 */
	static void loadMediaItems(QMMediaActivity activity) {
		Uri uri = Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = null;
		try {
			// No selection is passed, so every image in external storage is scanned.
			cursor = activity.getContentResolver().query(uri, activity.projection, null, null, activity.orderBy);
			if (cursor != null) {
				// getColumnIndex returns -1 for a missing column; each field guarded by its index
				// then keeps its default.
				int idIndex = cursor.getColumnIndex(Media._ID);
				int dataIndex = cursor.getColumnIndex(Media.DATA);
				int bucketIndex = cursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME);
				int nameIndex = cursor.getColumnIndex(Media.DISPLAY_NAME);
				int sizeIndex = cursor.getColumnIndex(Media.SIZE);
				int orientationIndex = cursor.getColumnIndex(Media.ORIENTATION);
				// finished is re-checked on each row so a finish during the scan stops it early; a
				// closed cursor also ends the loop.
				for (int i = 0; !activity.finished && i < cursor.getCount() && !cursor.isClosed(); i++) {
					cursor.moveToPosition(i);
					MediaItemInfo item = new MediaItemInfo();
					if (idIndex >= 0) {
						item.id = cursor.getInt(idIndex);
					}
					if (dataIndex >= 0) {
						item.dataPath = cursor.getString(dataIndex);
						// Rows without a path, or whose file no longer exists on disk, are skipped.
						if (item.dataPath == null || !new File(item.dataPath).exists()) {
							continue;
						}
					}
					if (nameIndex >= 0) {
						item.fileName = cursor.getString(nameIndex);
					}
					String bucket = (bucketIndex >= 0) ? cursor.getString(bucketIndex) : null;
					if (sizeIndex >= 0) {
						item.fileSize = cursor.getLong(sizeIndex);
					}
					if (orientationIndex >= 0) {
						item.orientation = cursor.getString(orientationIndex);
					}
					// Rows with no bucket name or a size of 0 go into no bucket, so they never
					// appear in the grid.
					if (bucket != null && item.fileSize > 0L) {
						item.bucketName = bucket;
						List items = (List) activity.bucketMap.get(bucket);
						if (items == null) {
							items = new ArrayList<MediaItemInfo>();
							activity.bucketMap.put(bucket, items);
						}
						// Example: rows A(Camera), B(Screenshots), C(Camera) give covers [A, B]
						// and Camera = [A, C].
						if (items.size() == 0) {
							activity.bucketCovers.add(item);
						}
						items.add(item);
					}
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// The UI update still runs after an exception, with whatever was grouped so far, but never
		// after finish.
		if (!activity.finished) {
			UiThreadHelper.runOnUiThread(new MediaUpdateTask(activity));
		}
	}
	
	static void openBucket(QMMediaActivity activity, int position) {
		// position indexes bucketCovers, the same list the adapter was built from.
		MediaItemInfo cover = (MediaItemInfo) activity.bucketCovers.get(position);
		if ((List) activity.bucketMap.get(cover.bucketName) != null) {
			// The floating bar is shown and marked fromBucket before the bucket screen opens, so
			// onPause keeps it visible; onActivityResult for request 1 clears the flag.
			activity.showBottomBar();
			activity.floatingBottomBar.fromBucket = true;
			QMMediaBucketActivity.setMediaCallback(activity);
			Intent intent = new Intent(activity, QMMediaBucketActivity.class);
			if (activity.intentType == QMMediaIntentType.QMMediaIntentType_PUSH) {
				intent.putExtra(MediaActivityKeys.EXTRA_PUSH, true);
			}
			intent.putExtra("bucketName", cover.bucketName);
			activity.startActivityForResult(intent, 1);
			activity.overridePendingTransition(2130968606, 2130968603);
		}
	}
	
	static void onMediaLoaded(QMMediaActivity activity) {
		if (!activity.finished) {
			if (activity.bucketCovers.size() > 0) {
				activity.adapter = new AlbumAdapter(activity, activity.bucketCovers, activity.bucketMap);
				if (activity.adapter != null) {
					activity.gridView.setAdapter(activity.adapter);
					activity.gridView.setOnScrollListener(activity);
					activity.adapter.selectionListener = new MediaItemSelectListener(activity);
				}
			}
			// This runs even when no images were found, so both bars show a disabled button with
			// count 0 and the loading view goes away.
			activity.updateBottomCount();
			activity.hideLoadingView();
		}
	}
	
	/**
	 * Turns the selected images into attachments and hands them to the push
	 * listener or returns them to the caller.
	 */
	static void finishSelection(QMMediaActivity activity) {
		if (activity.adapter != null) {
			List attachments = new ArrayList<AttachInfo>();
			// Each selected item becomes an image AttachInfo. Its name is first the file name,
			// then replaced with the name ImageHelper.buildAttachFileName derives from the
			// filled-in info; the thumbnail may be null.
			for (MediaItemInfo item : (List<MediaItemInfo>) activity.adapter.getSelectedItems()) {
				AttachInfo info = new AttachInfo();
				info.setAttachPath(item.dataPath);
				info.setAttachName(item.fileName);
				info.setRealSize(item.fileSize);
				info.setFileType(AttachType.IMAGE);
				info.setThumbnailData(item.getThumbnail());
				info.setAttachName(ImageHelper.buildAttachFileName(info));
				attachments.add(info);
			}
			// With no adapter, selectedItems keeps whatever value it had before.
			selectedItems = attachments;
		}
		// In push mode the activity stays open and the list goes to the listener stored in
		// MediaActivityKeys.
		if (activity.intentType == QMMediaIntentType.QMMediaIntentType_PUSH) {
			if (selectedItems != null) {
				PushImageListener listener = MediaActivityKeys.getInstance().pushListener;
				if (listener != null) {
					listener.onImagesSelected(selectedItems);
				}
			}
			return;
		}
		activity.hideBottomBar(false);
		// The notification is posted only when the selection was made from the bucket screen.
		if (activity.floatingBottomBar.fromBucket) {
			EventBus.post("QMMediaActivityNotification", "finish for mail attach");
		}
		Intent intent = new Intent();
		if (selectedItems != null) {
			// Only the count travels in the intent; the caller reads the list through pickedItems.
			intent.putExtra("selected", selectedItems.size());
		}
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	
	/**
	 * Returns null before any finishSelection and after clearPickedItems.
	 */
	public static List pickedItems() {
		return selectedItems;
	}
	
	public static void clearPickedItems() {
		selectedItems = null;
	}
	
	final void updateBottomCount() {
		// The count is 0 until the adapter exists, which disables both buttons.
		int selectedCount = (adapter == null) ? 0 : adapter.getSelectedItems().size();
		floatingBottomBar.updateButtonText(intentType, selectedCount);
		topBottomBar.updateButtonText(intentType, selectedCount);
	}
	
	final void showBottomBar() {
		// A null parent means the bar is not yet in the window, so it is never added twice;
		// nothing is added while finishing or after windowManager was dropped.
		if (floatingBottomBar.getParent() == null && windowManager != null && !isFinishing()) {
			windowManager.addView(floatingBottomBar, bottomBarParams);
		}
	}
	
	final void hideBottomBar(boolean should_clean) {
		if (floatingBottomBar.getParent() != null && windowManager != null) {
			windowManager.removeView(floatingBottomBar);
		}
		// Dropping windowManager stops showBottomBar from adding the bar again; finish and
		// onDestroy pass true.
		if (should_clean) {
			windowManager = null;
		}
	}
	
	@Override
	public final void setCallback(DialogCallback callback) {
		if (tips != null) {
			tips.setCallback(callback);
		}
	}
	
	@Override
	public final int indexOfItem(MediaItemInfo info) {
		// Toggles the item and returns the resulting selected count, so three selected plus one
		// new toggle returns 4; returns -1 while no adapter exists.
		if (adapter != null) {
			adapter.toggleSelection(info);
			updateBottomCount();
			return adapter.getSelectedItems().size();
		}
		return -1;
	}
	
	@Override
	public final void refresh() {
		// refresh and clearSelection both end the picker through cancelSelection with
		// RESULT_CANCELED.
		cancelSelection();
	}
	
	public final void cancelSelection() {
		if (intentType == QMMediaIntentType.QMMediaIntentType_PUSH) {
			PushImageManager manager = PushImageManager.getInstance();
			// Only push mode touches the upload; an upload not yet in the Done state is cancelled
			// while holding the state object's lock.
			synchronized (manager.getUploadState()) {
				if (manager.getUploadState() !=
						QMUploadState.QMUploadState_Done) {
					PushImageManager.getInstance().cancelUpload();
				}
			}
		}
		
		setResult(Activity.RESULT_CANCELED, null);
		finish();
    }
	
	@Override
	public final List getSelectedItems() {
		// Needs the adapter, which exists only after onMediaLoaded found at least one bucket.
		return adapter.getSelectedItems();
	}
	
	@Override
	public final void clearSelection() {
		cancelSelection();
	}
	
	@Override
	public void finish() {
		// Set first so a running loadMediaItems stops scanning and posts no UI update.
		finished = true;
		// Passing true also drops the window manager reference, so the bar cannot reappear after
		// finishing.
		hideBottomBar(true);
		super.finish();
		overridePendingTransition(2130968607, 2130968598);
	}
	
	@Override
    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }
	
	@Override
    public final void setLoading(boolean p_bEnable) {
    	if (floatingBottomBar != null) {
    		floatingBottomBar.button.setEnabled(p_bEnable);
		}
		if (topBottomBar != null) {
			topBottomBar.button.setEnabled(p_bEnable);
		}
    }
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	switch (requestCode) {
    	// Request 1 is the bucket screen started in openBucket.
    	case 1:
    		floatingBottomBar.fromBucket = false;
    		break;
    	}
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (this.getIntent().getBooleanExtra(MediaActivityKeys.EXTRA_PUSH, false)) {
			intentType = QMMediaIntentType.QMMediaIntentType_PUSH;
		}

		if (this.getIntent().getBooleanExtra(MediaActivityKeys.EXTRA_HAS_PUSH_BODY, false)) {
			ImageHelper.setShowAlbum(this, true);
			PushWebImage body = getIntent().getParcelableExtra("body");
			if (body != null) {
				// The push body goes to PushImageManager, and its listener becomes the one
				// finishSelection calls in push mode.
				PushImageManager.getInstance().setPushImage(body);
				MediaActivityKeys.getInstance().pushListener = PushImageManager
						.getInstance().getPushListener();
			}
		}

		setContentView(2130903048);
		loadingView = (ProgressBar) findViewById(R.id.media_progress);
		gridView = (GridView) findViewById(R.id.grid);
		
		getTopbar().setFirstButtonTextRes(2131427410)
				.setTitle(getString(2131427330)).getFirstButton()
				.setOnClickListener(new MediaBackClickListener(this));
		
		getTopbar().setFourthButtonText("").getFourthButton()
				.setVisibility(View.INVISIBLE);

		setupTopbarBack();
		
		topBottomBar = (QMMediaBottom) findViewById(R.id.top_bottom);
		topBottomBar.init();
		
		// Inflated with no parent; it only appears once showBottomBar adds it to the window.
		floatingBottomBar = (QMMediaBottom) getLayoutInflater().inflate(2130903049, null);
		floatingBottomBar.init();
		
		floatingBottomBar.fromBucket = false;
		// Both bars share one listener, so either done button behaves the same.
		MediaRefreshClickListener onRefresh = new MediaRefreshClickListener(this);
		
		topBottomBar.button.setOnClickListener(onRefresh);
		floatingBottomBar.button.setOnClickListener(onRefresh);
		
		windowManager = (WindowManager) getApplication().getSystemService("window");
		bottomBarParams = new LayoutParams();
		// Height -2 is WRAP_CONTENT and width -1 is MATCH_PARENT, placing a full-width bar at the
		// bottom of the screen.
		bottomBarParams.height = -2;
		bottomBarParams.width = -1;
		bottomBarParams.type = 2002;
		bottomBarParams.flags = 8;
		bottomBarParams.format = PixelFormat.RGBA_8888;
		bottomBarParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		
		// Without mounted external storage the picker finishes cancelled before any loading
		// starts; the bars and views are already set up for onDestroy.
		if (!ImageHelper.isExternalStorageMounted()) {
			Toast.makeText(QMApplicationContext.sharedInstance(), "没有SD卡，无法选择照片！",
					Toast.LENGTH_SHORT).show();
			cancelSelection();
			return;
		}

		finished = false;
		showLoadingView("正在加载...");
		// The media scan runs off the UI thread; results come back through a posted task.
		UiThreadHelper.runOnNewThread(new DelayedRefreshTask(this));
	}

	@Override
	protected void onDestroy() {
		hideBottomBar(true);
		
		// The listener and adapter are detached before the shared BitmapCache is recycled.
		gridView.setOnScrollListener(null);
		gridView.setAdapter(null);
		gridView = null;
		adapter = null;
		
		BitmapCache.getInstance().recycle();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The floating bar lives in the window manager, not in this activity's views, so back
			// has to remove it explicitly.
			hideBottomBar(false);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The bar stays up while the bucket screen is on top and is hidden on any other pause.
		if (floatingBottomBar != null && !floatingBottomBar.fromBucket) {
			hideBottomBar(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The count is refreshed on each return, for example after selections made in the bucket
		// screen.
		updateBottomCount();
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem,
    		int visibleItemCount, int totalItemCount) {
    	// Only a change in the first visible position or the visible count marks the grid as
    	// scrolled.
    	if (lastFirstVisible != firstVisibleItem ||
    			lastVisibleCount != visibleItemCount) {
    		scrollChanged = true;
    		lastFirstVisible = firstVisibleItem;
    		lastVisibleCount = visibleItemCount;
    	}
    }
    
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	switch (scrollState) {
    	// Touch scrolling and idle turn thumbnail mode on and redraw once if the grid moved;
    	// flinging turns it off. The adapter is always set before this listener is attached.
    	case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL :
    	case OnScrollListener.SCROLL_STATE_IDLE :
    		adapter.setThumbnailMode(true);
    		if (scrollChanged) {
    			scrollChanged = false;
    			adapter.notifyDataSetChanged();
    		}
    		break;
    	case OnScrollListener.SCROLL_STATE_FLING :
    	default :
    		adapter.setThumbnailMode(false);
    	}
    }
    
    @Override
	public final String getDisplayName(boolean isBack) {
		// Going back hides the floating bar; otherwise the count is refreshed and the bar shown.
		// The return value is the button's current text, such as the label followed by "(3)".
		if (isBack) {
			hideBottomBar(false);
		} else {
			updateBottomCount();
			showBottomBar();
		}
		return floatingBottomBar.button.getText().toString();
	}
    
    @Override
	public final void setShowThumbnails(boolean show) {
		// Only enables or disables both bar buttons.
		setLoading(show);
	}
	
	@Override
    public void showLoadingView(String string) {
        loadingView.setVisibility(View.VISIBLE);
    }
	
    @Override
	public final List getItemsByBucket(String bucket) {
		// A null or unknown bucket name yields null.
		return (bucket == null ? null : (List) bucketMap.get(bucket));
	}
}
