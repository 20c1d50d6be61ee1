/*
 * Hosts a preview fragment for an attachment file stored locally at url. Much of the state is
 * static (media player, progress bar, toggles, GIF view, attachment, bitmap), so handlers,
 * listeners and fragments can reach it without an instance; it also survives into the next
 * instance until overwritten. onCreate sets up the layout and sends message 0 to handler.
 * loadPreview adds the fragment that FragmentFactory picks from url, mode and attach. The action
 * sheet offers open and save; saving goes through SdcardFileExplorer, and its result starts
 * PreviewAttachmentSaveRunnable on a new thread. onDestroy releases the player, stops the GIF
 * thread and recycles the bitmap.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Activity.SdcardFileExplorer.SdcardFileExplorer;
import com.tencent.qqmail.Model.QMDomain.MailAttach;
import com.tencent.qqmail.Utilities.ui.ActionSheet;
import com.tencent.qqmail.Utilities.ui.NotificationHelper;
import com.tencent.qqmail.Utilities.ui.TipsController;
import com.tencent.qqmail.View.GifImageView.QMGifView;

import java.io.File;

public class PreviewAttachmentActivity extends FragmentActivity {
	AttachFile attachFile;
	/**
	 * Static fields belong to the class, not to one activity, so a value from an earlier preview
	 * stays visible here until replaced.
	 */
	static MediaPlayer mediaPlayer;
	Handler handler;
	Handler openHandler;
	ActionSheet menuDialog;
	TipsController qmTips;
	String url;
	static boolean loadComplete;
	static NotificationHelper progressDialog;
	static ProgressBar progressBar;
	static ToggleButton loopToggle;
	static ToggleButton muteToggle;
	static QMGifView gifView;
	static MailAttach attach;
	static View mediaView;
	static Bitmap previewBitmap;
	/**
	 * Passed to FragmentFactory together with url and attach; it starts at 0.
	 */
	int mode;
	int pendingIndex;

	public PreviewAttachmentActivity() {
		handler = new PreviewAttachmentHandler(this);
		openHandler = new PreviewAttachmentTipsHandler(this);
		mode = 0;
	}

	/**
	 * 8 is View.GONE. This needs onCreate to have assigned the static progressBar first.
	 */
	public static void hideLoadingProgress() {
		loadComplete = true;
		progressBar.setVisibility(8);
	}

	static void showPlayingNotification() {
		NotificationHelper helper = new NotificationHelper();
		// Kept in progressDialog so that onDestroy can cancel the notification.
		progressDialog = helper;
		helper.showNotification("QQ邮箱(正在播放)", attach.getName());
	}

	static void createMenu(PreviewAttachmentActivity activity) {
		activity.menuDialog = new ActionSheet(activity);
		activity.menuDialog.addItem("打开文件");
		activity.menuDialog.addItem("保存文件");
		activity.menuDialog.setListener(new PreviewAttachmentMenuListener(activity));
		activity.menuDialog.commit();
	}

	/**
	 * Returns silently when no attachment is set. Any exception while adding the fragment finishes
	 * the activity.
	 */
	static void loadPreview(PreviewAttachmentActivity activity) {
		try {
			if (attach == null) {
				return;
			}
			if (attach.getItype() == AttachType.VIDEO || attach.getItype() == AttachType.IMAGE) {
				activity.findViewById(2131296279).setVisibility(8);
			}
			// small files hide the progress bar right away
			if (attach != null) {
				// Thresholds: text and HTML 524288 bytes (512 KB), GIF 153600 (150 KB), other
				// images 1048576 (1 MB), all other types 4194304 (4 MB). For example, a 200 KB GIF
				// keeps the bar visible, while a 200 KB PNG hides it.
				if (attach.getItype() != AttachType.TXT && attach.getItype() != AttachType.HTML) {
					if (attach.getItype() == AttachType.IMAGE) {
						int limit = 1048576;
						if (attach.getSuffix().equals("gif")) {
							limit = 153600;
						}
						// File.length returns 0 for a missing file, so an absent file counts as
						// small here.
						if (new File(activity.url).length() < limit) {
							progressBar.setVisibility(8);
						} else {
							boolean loaded = loadComplete;
						}
					} else if (new File(activity.url).length() < 4194304L) {
						progressBar.setVisibility(8);
					} else {
						boolean loaded = loadComplete;
					}
				} else if (new File(activity.url).length() < 524288L) {
					progressBar.setVisibility(8);
				} else {
					boolean loaded = loadComplete;
				}
			}
			// Each call adds a new fragment to preview_container; nothing removes an earlier one.
			activity.getSupportFragmentManager().beginTransaction().add(R.id.preview_container, FragmentFactory.newInstance(activity.url, activity.mode, attach)).commit();
		} catch (Exception e) {
			activity.finish();
		}
	}

	/**
	 * Opens the local file by its suffix and then sends message 2 to openHandler, which is
	 * separate from handler.
	 */
	public final void openAttachment() {
		qmTips.showMessage("正在打开");
		AttachmentChecker.openFile(this, url, attach.getSuffix());
		openHandler.sendEmptyMessage(2);
	}

	public final void pickSaveFolder() {
		// Reuses and changes the activity's own intent, giving it a new class and the extra flags.
		// Request code 0 is the one onActivityResult checks.
		startActivityForResult(getIntent().setClass(this, SdcardFileExplorer.class).putExtra("type", 1).putExtra("ispreview", 1), 0);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_not_move,
				R.anim.slide_out_to_right);
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any non-null result for request 0 starts a save, whatever the result code. The copy runs
		// on its own thread, not the UI thread.
		if (intent != null && requestCode == 0) {
			qmTips.showUploading();
			(new Thread(new PreviewAttachmentSaveRunnable(this, 
					intent.getStringExtra("sourcePath"), 
					intent.getStringExtra("filePath")))).start();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.preview);
			qmTips = new TipsController(this);
			progressBar = (ProgressBar) findViewById(R.id.preview_progress_bar);
			mediaView = findViewById(R.id.preview_media);

			// Message 0 is handled by PreviewAttachmentHandler, which was created with this
			// activity in the constructor.
			handler.sendEmptyMessage(0);
			View view = findViewById(R.id.preview_container);
			// The preview container gets the edge margin on its left and right only.
			int i = getResources().getDimensionPixelSize(
					R.dimen.edge_margin_size);
			RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			layoutparams.setMargins(i, 0, i, 0);
			view.setLayoutParams(layoutparams);
			progressBar.setVisibility(View.VISIBLE);
		} catch(Exception e) {
			finish();
			AttachmentUtils.showToast(this, R.string.attachment_no_scdcard, "");
		}
	}

	protected void onDestroy() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				// The playing notification is cancelled only when a media player exists.
				if(progressDialog != null)
					progressDialog.cancelCurrent();
			}
			// The GIF animation is stopped by clearing its playing flag and interrupting its
			// thread, only while that thread is alive.
			if (gifView != null && gifView.animationThread != null && gifView.animationThread.isAlive() ) {
				gifView.playing = false;
				gifView.animationThread.interrupt();
			}
			if (previewBitmap != null)
				previewBitmap.recycle();
			
			super.onDestroy();
		} catch(Exception e) {
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		// The menu key shows the sheet only after createMenu has built it; otherwise it falls
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU && menuDialog != null) {
			menuDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, keyevent);
	}

	protected void onPause() {
		super.onPause();
		// Leaving the screen always unchecks the loop toggle.
		if (loopToggle != null) {
			loopToggle.setChecked(false);
		}
	}

}
