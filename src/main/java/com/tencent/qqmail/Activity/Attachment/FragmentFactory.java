/*
 * Shows one mail attachment inside a fragment as an image, GIF, video, audio player or web page,
 * chosen by the attachment's type. newInstance packs url, rotation and attachment into the
 * arguments. onCreate reads them back, or reads saved state, and must run before onCreateView,
 * which inflates the base layout and posts message 0 to PreviewMessageHandler, where the show
 * method for the type is picked. Media state is split between fields here and static fields of
 * PreviewAttachmentActivity (player, media view, progress bar), which the listeners and runnables
 * built in the constructor read and change. Video duration arrives through onPrepared and
 * VideoPreparedHandler, which then starts a 100 ms progress loop.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Model.QMDomain.MailAttach;
import com.tencent.qqmail.View.ImageView.FileGestureImageView;

import java.io.File;

public final class FragmentFactory extends Fragment implements
		OnCompletionListener, OnPreparedListener
{
	/**
	 * Receives message 0 from onCreateView and later loading results; see PreviewMessageHandler
	 * for the message numbers.
	 */
	Handler						messageHandler;
	/**
	 * Handles the video duration message and also carries the repeating video progress loop
	 * through postDelayed.
	 */
	Handler						prepareHandler;
	Runnable					progressRunnable;
	private SeekBar.OnSeekBarChangeListener	audioSeekListener;
	private CompoundButton.OnCheckedChangeListener	audioCheckListener;
	RelativeLayout					contentLayout;
	MailAttach					attach;
	/**
	 * Rotation handed to QMGestureImageView when a bitmap is shown.
	 */
	int							rotateAngle;
	String						url;
	boolean						fallbackLoaded;
	RelativeLayout.LayoutParams	layoutParams;
	TextView					audioDuration;
	TextView					audioCurrentTime;
	SeekBar						audioSeekBar;
	ToggleButton					audioToggle;
	/**
	 * Separate handler that runs progressUpdater for audio, started at the end of showAudio.
	 */
	Handler						playbackHandler;
	Runnable					progressUpdater;
	VideoView					videoView;
	TextView					videoDuration;
	TextView					videoCurrentTime;
	SeekBar						videoSeekBar;
	ToggleButton					videoToggle;
	Animation					showAnim;
	Animation					hideAnim;
	Animation					showLayoutAnim;
	Animation					hideLayoutAnim;
	
	/**
	 * The helpers are built once per instance and each keeps a reference back to this fragment, so
	 * they see its view fields only after the show methods fill them.
	 */
	public FragmentFactory()
	{
		messageHandler = new PreviewMessageHandler(this);
		prepareHandler = new VideoPreparedHandler(this);
		progressRunnable = new PlaybackProgressRunnable(this);
		audioSeekListener = new AudioSeekListener(this);
		audioCheckListener = new AudioCheckedListener(this);
		playbackHandler = new Handler();
		progressUpdater = new ProgressUpdateRunnable(this);
	}
	
	static FragmentFactory newInstance(String url, int rotateAngle,
			MailAttach mailAttach)
	{
		FragmentFactory f = new FragmentFactory();
		
		// These keys must stay exactly the same as those read in onCreate and written in
		// onSaveInstanceState, including "rotateAngel".
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putInt("rotateAngel", rotateAngle);
		bundle.putSerializable("mailattach", mailAttach);
		f.setArguments(bundle);
		
		return f;
	}
	
	// 切换mediaView及控制条的显示与隐藏
	static void toggleControls(FragmentFactory fragment,
			RelativeLayout controlsLayout)
	{
		// The visibility of the shared mediaView decides the direction; image and GIF clicks pass
		// a null controlsLayout, so only the media view toggles then.
		if (PreviewAttachmentActivity.mediaView.getVisibility() == View.VISIBLE) {
			PreviewAttachmentActivity.mediaView.setVisibility(View.GONE);
			PreviewAttachmentActivity.mediaView
					.startAnimation(fragment.hideAnim);
			if (controlsLayout != null) {
				controlsLayout.setVisibility(View.GONE);
				controlsLayout.startAnimation(fragment.hideLayoutAnim);
			}
		} else {
			PreviewAttachmentActivity.mediaView.setVisibility(View.VISIBLE);
			PreviewAttachmentActivity.mediaView
					.startAnimation(fragment.showAnim);
			if (controlsLayout != null) {
				controlsLayout.setVisibility(View.VISIBLE);
				controlsLayout.startAnimation(fragment.showLayoutAnim);
			}
		}
	}
	
	public final void onCompletion(MediaPlayer mediaplayer)
	{
		// In this code only showVideo and showAudio register this listener, so any player other
		// than the shared audio player is treated as the video view's.
		if (mediaplayer == PreviewAttachmentActivity.mediaPlayer) {
			resetAudio();
		} else {
			resetVideo();
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		contentLayout = (RelativeLayout) inflater.inflate(
				R.layout.preivew_base_layout, container, false);
		// Shared by every view the show methods add, so each one fills the whole content layout.
		layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		
		// Raises the activity's loading indicator above the other views while the content loads.
		PreviewAttachmentActivity.progressBar.bringToFront();
		
		// Text and HTML get a white background behind the web view.
		if (attach.getItype() == AttachType.TXT
				|| attach.getItype() == AttachType.HTML) {
			contentLayout.setBackgroundColor(Color.WHITE);
		}
		// 接下来进行各种预览的操作
		messageHandler.sendEmptyMessage(0);
		
		return contentLayout;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Arguments are read first; saved state is used only when the attachment is missing from
		// them.
		url = getArguments().getString("url");
		rotateAngle = getArguments().getInt("rotateAngel");
		attach = (MailAttach) getArguments().getSerializable("mailattach");
		if (attach == null && savedInstanceState != null) {
			url = savedInstanceState.getString("url");
			rotateAngle = savedInstanceState.getInt("rotateAngel");
			attach = (MailAttach) savedInstanceState
					.getSerializable("mailattach");
		}
		
		// toggleControls uses these animations, so it must not run before onCreate.
		hideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.hide);
		showAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.show);
		hideLayoutAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.hide_layout);
		showLayoutAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.show_layout);
	}
	
	public final void onPrepared(MediaPlayer mediaplayer)
	{
		// 送信息，获取音/视频时长
		Message msg = this.prepareHandler.obtainMessage();
		// obtainMessage leaves what at 0, the case VideoPreparedHandler acts on; arg1 carries the
		// duration in milliseconds.
		msg.arg1 = mediaplayer.getDuration();
		prepareHandler.sendMessage(msg);
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		// If saving throws, the whole activity is finished.
		try {
			outState.putString("url", url);
			outState.putInt("rotateAngel", rotateAngle);
			outState.putSerializable("mailattach", attach);
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
			getActivity().finish();
		}
	}
	
	public final void showImage(String url, RelativeLayout.LayoutParams layoutParams,
			RelativeLayout contentLayout)
	{
		// 接下来判断文件的格式
		// GIF需要进行特殊处理
		if (attach.getSuffix().equals("gif")) {
			// GIFs larger than 150 KB (153600 bytes) are shown at once in a FileGestureImageView;
			// smaller ones, such as 100 KB (102400 bytes), go to FileLoadRunnable on a new thread.
			// The suffix test is exact and case-sensitive, so "GIF" takes the non-GIF branch.
			File file = new File(url);
			if (file.length() > 150 * 1024) {
				try {
					contentLayout
							.setOnClickListener(new HideControlsClickListener(
									this));
					FileGestureImageView image = new FileGestureImageView(
							getActivity(), url);
					image.setLayoutParams(layoutParams);
					contentLayout.addView(image);
					// This branch adds its view synchronously, so it hides the progress bar
					// itself.
					PreviewAttachmentActivity.progressBar
							.setVisibility(View.GONE);
				} catch (Exception e) {
					AttachmentUtils.showToast(getActivity(),
							R.string.gif_preview_failed, "");
				}
			} else {
				new Thread(new FileLoadRunnable(this, url)).start();
			}
		} else {
			// All other images are handled on a new thread by ImageLoadRunnable.
			new Thread(new ImageLoadRunnable(this, url)).start();
		}
	}
	
	public final void showWebPreview(String url, AttachType attachType,
			RelativeLayout.LayoutParams layoutParams,
			RelativeLayout contentLayout)
	{
		// HTML，拼接特殊的URL，进行载入
		try {
			WebView webView = new WebView(getActivity());
			
			AttachmentUtils.hideZoomControls(webView);
			
			webView.setLayoutParams(layoutParams);
			webView.setWebViewClient(new PreviewWebViewClient(this));
			webView.getSettings().setAllowFileAccess(true);
			// File URLs may be loaded, but pages loaded from them get no wider file or
			// cross-origin access, and forms and passwords are not stored.
			webView.getSettings().setAllowFileAccessFromFileURLs(false);
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			webView.getSettings().setLoadsImagesAutomatically(true);
			webView.getSettings().setSavePassword(false);
			webView.getSettings().setSaveFormData(false);
			webView.getSettings().setJavaScriptEnabled(true);
			// GBK is used to decode pages that declare no charset.
			webView.getSettings().setDefaultTextEncodingName("GBK");
			// 如果为HTML则进行较小的缩放处理
			if (attachType == AttachType.HTML) {
				// HTML starts at 40 percent scale; text keeps the default scale.
				webView.setInitialScale(40);
			}
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setUseWideViewPort(true);
			// 不做缓存
			webView.getSettings().setAppCacheEnabled(false);
			webView.loadUrl(AttachmentUtils.escapeFileName(url));
			contentLayout.addView(webView);
		} catch (Exception e) {
			// 出现异常则进行提示
			AttachmentUtils.showToast(getActivity(), R.string.file_too_large,
					"文件过大，请重新加载！");
		}
	}
	
	public final void resetAudio()
	{
		// Unchecking the toggle fires AudioCheckedListener, which pauses the player if the state
		// actually changed; position and labels then go back to zero.
		audioToggle.setChecked(false);
		audioCurrentTime.setText("00:00");
		audioSeekBar.setProgress(0);
		// Assumes mediaPlayer is set; the callers either check it for null or are invoked by it.
		PreviewAttachmentActivity.mediaPlayer.seekTo(0);
		// dialog可能尚未初始化
		if (PreviewAttachmentActivity.progressDialog != null) {
			PreviewAttachmentActivity.progressDialog.hideProgress();
		}
	}
	
	public final void resetVideo()
	{
		// Same reset for video; unchecking fires the PlayPauseCheckListener attached in showVideo.
		videoToggle.setChecked(false);
		videoCurrentTime.setText("00:00");
		videoSeekBar.setProgress(0);
		videoView.seekTo(0);
	}
	
	public final void showVideo(String url, RelativeLayout.LayoutParams layoutParams,
			RelativeLayout contentLayout)
	{
		// video和audio，需要在下面添加控制条
		View videoControlLayout = getActivity().getLayoutInflater().inflate(
				R.layout.video_controllers, null);
		videoControlLayout.setLayoutParams(layoutParams);
		contentLayout.addView(videoControlLayout);
		// Views are looked up through contentLayout after the controls are added, so these ids
		// must be unique within it.
		videoView = (VideoView) contentLayout.findViewById(R.id.video);
		RelativeLayout controlsLayout = (RelativeLayout) contentLayout
				.findViewById(R.id.video_controls);
		Button rewind = (Button) contentLayout.findViewById(R.id.rewind);
		Button forward = (Button) contentLayout.findViewById(R.id.forward);
		videoToggle = (ToggleButton) contentLayout
				.findViewById(R.id.play_pause);
		videoCurrentTime = (TextView) contentLayout
				.findViewById(R.id.current_time);
		videoDuration = (TextView) contentLayout.findViewById(R.id.duration);
		videoSeekBar = (SeekBar) contentLayout.findViewById(R.id.seek);
		// The toggle is also stored in the static PreviewAttachmentActivity.loopToggle.
		PreviewAttachmentActivity.loopToggle = videoToggle;
		// This fragment receives prepare and completion events; onPrepared reports the duration
		// that sets the seek bar's range.
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnTouchListener(new ControlsTouchListener(this,
				controlsLayout));
		videoSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
		videoToggle.setOnCheckedChangeListener(new PlayPauseCheckListener(this));
		rewind.setOnClickListener(new RewindClickListener(this));
		forward.setOnClickListener(new ForwardClickListener(this));
		File videoFile = new File(url);
		videoView.setVideoPath(videoFile.getAbsolutePath());
		videoView.requestFocus();
		// Playback starts at once; the duration label and progress fill in once onPrepared fires.
		videoView.start();
	}
	
	public final void showAudio(String url, RelativeLayout.LayoutParams layoutParams,
			RelativeLayout contentLayout)
	{
		View audioControlLayout = getActivity().getLayoutInflater().inflate(
				R.layout.audio_controllers, null);
		audioControlLayout.setLayoutParams(layoutParams);
		contentLayout.addView(audioControlLayout);
		audioSeekBar = (SeekBar) contentLayout.findViewById(R.id.audio_seek);
		audioCurrentTime = (TextView) contentLayout
				.findViewById(R.id.audio_current_time);
		audioDuration = (TextView) contentLayout
				.findViewById(R.id.audio_duration);
		audioToggle = (ToggleButton) contentLayout
				.findViewById(R.id.audio_play_pause);
		// Reuses the listeners built in the constructor.
		audioToggle.setOnCheckedChangeListener(audioCheckListener);
		PreviewAttachmentActivity.muteToggle = audioToggle;
		audioSeekBar.setOnSeekBarChangeListener(audioSeekListener);
		try {
			// MediaPlayer.create returns null when the file cannot be opened; the start() that
			// follows then throws, and the catch shows an audio error toast.
			PreviewAttachmentActivity.mediaPlayer = MediaPlayer.create(
					getActivity(), Uri.parse(url));
			PreviewAttachmentActivity.mediaPlayer.start();
			// The seek bar range equals the duration in milliseconds, so progress values are
			// player positions; a 3-minute track gives a max of 180000.
			audioSeekBar.setMax(PreviewAttachmentActivity.mediaPlayer
					.getDuration());
			audioDuration.setText(AttachmentUtils
					.formatDuration(PreviewAttachmentActivity.mediaPlayer
							.getDuration()));
			PreviewAttachmentActivity.mediaPlayer.setOnCompletionListener(this);
			// Starts the audio progress updates on playbackHandler.
			playbackHandler.post(progressUpdater);
		} catch (Exception e) {
			AttachmentUtils.showToast(getActivity(), R.string.audio_error, "");
		}
	}
}
