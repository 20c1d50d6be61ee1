/*
 * Shows one bucket's media items in a selectable grid, with a bottom bar that reports the
 * selection. The bucket name comes from the launching intent. The items and the current selection
 * come from the static MediaDataSource that setMediaCallback installs, so that call must come
 * before onCreate or the grid stays empty. Every exit path except finishAndNotify runs recycle,
 * which drops the shared source for all instances. The activity listens on the
 * QMMediaActivityNotification event from onCreate until onDestroy.
 */
package com.tencent.qqmail.Activity.Media;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.callbacks.ObserverAdapter;
import com.tencent.qqmail.Utilities.media.MediaActivityKeys;
import com.tencent.qqmail.Utilities.media.QMMediaIntentType;
import com.tencent.qqmail.Utilities.ui.DialogCallback;

import java.util.List;

public class QMMediaBucketActivity extends QMMediaBase implements OnScrollListener, MediaCallback {
	private GridView gridView;
	private String bucketName;
	QMMediaIntentType intentType;
	private MediaSelectAdapter adapter;
	List mediaList;
	QMMediaBottom bottomBar;
	/**
	 * Shared by every instance and read by the static helpers. It is set from outside and cleared
	 * by recycle, so each use checks it for null first.
	 */
	static MediaDataSource mediaCallback;
	/**
	 * Written only through markLoaded. It is volatile so that a write made on another thread
	 * becomes visible here.
	 */
	volatile boolean loaded;
	
	/**
	 * Subscribed in onCreate and unsubscribed in onDestroy. The same object must be passed to both
	 * calls so that the unsubscribe matches.
	 */
	private ObserverAdapter notificationListener;
	
	public QMMediaBucketActivity(){
		this.intentType = QMMediaIntentType.QMMediaIntentType_NORMAIL;
		this.loaded = false;
		this.notificationListener = new ObserverAdapter(new BucketReloadCallback(this));
	}

	// Selects the item at the given position and shows the new count in the bottom bar
	static void selectItemAt(QMMediaBucketActivity activity, int position) {
		// Reads the static once into a local, so the null check and the call below see the same
		// object. The value returned by indexOfItem is what the bar shows as the count. Position
		// must be a valid index into mediaList, which is null after recycle.
		MediaDataSource callback = mediaCallback;
		if (callback != null) {
			int count = callback.indexOfItem((MediaItemInfo) activity.mediaList.get(position));
			activity.bottomBar.updateButtonText(activity.intentType, count);
		}
	}
	
	public static void setMediaCallback(MediaDataSource callback) {
		mediaCallback = callback;
	}	

	/**
	 * Sets loaded and returns true without any condition.
	 */
	static boolean markLoaded(QMMediaBucketActivity activity) {
		activity.loaded = true;
		return true;
	}

	/**
	 * Follows the same cancel path as exitActivity and differs only in the pair of transition
	 * animations. recycle runs before finish, so the shared source is gone before the screen
	 * closes.
	 */
	static void cancelAndSlideBack(QMMediaBucketActivity activity) {
		activity.recycle();
		activity.setResult(RESULT_CANCELED, null);
		activity.finish();
		activity.overridePendingTransition(2130968607, 2130968598);
	}
	
	private void exitActivity() {
		recycle();
		setResult(RESULT_CANCELED, null);
		finish();
		overridePendingTransition(2130968605, 2130968604);
	}

	/**
	 * Clears the source's selection and closes the screen. Unlike the cancel paths, it sets no
	 * result and does not call recycle, so the static source stays set.
	 */
	final void finishAndNotify() {
		if (mediaCallback != null) mediaCallback.clearSelection();
		finish();
		overridePendingTransition(2130968607, 2130968598);
	}

	/**
	 * Clearing the static also clears it for any other bucket screen that is open. onDestroy calls
	 * this again, and a second run only reassigns nulls.
	 */
	final void recycle() {
		mediaCallback = null;
		if (adapter != null) adapter.recycle();
		mediaList = null;
	}

	@Override
	public final void setCallback(DialogCallback callback) {
		if (tips != null) tips.setCallback(callback);
	}
	
	@Override
	public final void refresh() {
		finishAndNotify();
	}
	
	@Override
	public final void setLoading(boolean loading) {
		// The loading flag is passed on as the source's thumbnail flag.
		if (mediaCallback != null) mediaCallback.setShowThumbnails(loading);
	}
	
	@Override
	protected void onButtonBackClick() {
		findViewById(R.id.media_textview_title).setSelected(true);
		exitActivity();			
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// A push launch changes intentType, and updateButtonText reads that value for the bar
    	// text.
    	if (getIntent().getBooleanExtra(MediaActivityKeys.KEY_IS_PUSH, false)) this.intentType = QMMediaIntentType.QMMediaIntentType_PUSH;
		setContentView(2130903050);
		
		bucketName = getIntent().getStringExtra("bucketName");
		// A missing extra becomes an empty string, so setTitle and getItemsByBucket never receive
		// null.
		if (bucketName == null) bucketName = "";
		if (mediaCallback != null) mediaList = mediaCallback.getItemsByBucket(bucketName);

		getTopbar().setTitle(bucketName).setFirstButtonTextRes(2131427410).setFourthButtonTextRes(2131427330).getFourthButton()
				.setOnClickListener(new BucketBackClickListener(this));
		setupTopbarBack();
		
		bottomBar = (QMMediaBottom) findViewById(R.id.media_bucket_bottom_bar);
		bottomBar.init();
		
		// With no source or an empty bucket, no adapter or grid is set up and gridView stays null.
		// The scroll listener is registered only in this branch, so the scroll callbacks never run
		// with a null adapter.
		if (mediaList != null && mediaList.size() > 0) {
			adapter = new MediaSelectAdapter(this, mediaList);
			if (adapter != null) {
				if (mediaCallback != null) {
					List selectedList = mediaCallback.getSelectedItems();
					// Marks the items that were already selected elsewhere, so returning to a
					// bucket keeps its checks.
					if (selectedList != null) adapter.restoreSelection(selectedList);
				}
				adapter.selectionListener = new BucketSelectListener(this);
				gridView = (GridView) findViewById(R.id.media_grid_view);
				gridView.setAdapter(adapter);
				gridView.setOnScrollListener(this);	
			}
		}
		EventBus.subscribe("QMMediaActivityNotification", this.notificationListener);
	}
	
	@Override
	protected void onDestroy() {
		// Detaching the listener and adapter first stops callbacks into a half-torn-down activity.
		if (gridView != null) {
			gridView.setOnScrollListener(null);
			gridView.setAdapter(null);
		}
		recycle();
		EventBus.unsubscribe("QMMediaActivityNotification", this.notificationListener);
		adapter = null;
		gridView = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The hardware back key takes the same cancel exit as the top-bar back button and consumes
    	// the event.
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    		exitActivity();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (mediaCallback != null) mediaCallback.getDisplayName(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mediaCallback != null) {
			String btnName = mediaCallback.getDisplayName(false);
			// The bar button text is refreshed from the source each time the screen returns to the
			// foreground.
			bottomBar.button.setText(btnName);
		}
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Sets scrollChanged only when the visible window moves. For example, first 0 with count
		// 12 changing to first 3 with count 12 sets it; a repeat of the same values does not.
		if (lastFirstVisible != firstVisibleItem
				|| lastVisibleCount != visibleItemCount) {
			scrollChanged = true;
			lastFirstVisible = firstVisibleItem;
			lastVisibleCount = visibleItemCount;
		}
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Idle or finger-drag turns thumbnail mode on and redraws once if the window moved since
		// the last redraw. A fling turns the mode off until the fling stops.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				|| scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			adapter.setThumbnailMode(true);
			if (scrollChanged) {
				scrollChanged = false;
				adapter.notifyDataSetChanged();
			}
		} else {
			adapter.setThumbnailMode(false);
		}
	}

}
