/*
 * Decodes the bytes into a Movie once. A background thread then calls postInvalidate about every
 * 50 ms while playing stays true, and each onDraw picks the frame from the time elapsed since the
 * first draw. Setting playing to false or interrupting animationThread ends the loop. A failed
 * decode starts no loop, and its callback goes through post(), so the listener runs on the view's
 * UI thread.
 */
package com.tencent.qqmail.View.GifImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.view.View;

/**
 * Plays an animated GIF from its bytes, scaled to fit the screen. The frames are advanced by
 * animationThread while playing is true. A decode failure is reported to the listener from the
 * animation thread, because the listener is set after the data.
 */
public class QMGifView extends View {
	public Thread animationThread;
	public boolean playing = false;

	private Movie movie;
	private long movieStart;
	private final int[] screenSize;
	private GifLoadListener gifLoadListener;

	public QMGifView(Context context, int[] screenSize) {
		super(context);
		this.screenSize = screenSize;
	}

	public void setGifData(byte[] data) {
		movie = data == null ? null : Movie.decodeByteArray(data, 0, data.length);
		// A decoded Movie with no width counts as a failure, the same as null.
		if (movie != null && movie.width() <= 0) {
			movie = null;
		}
		movieStart = 0;
		playing = true;
		animationThread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (movie == null) {
					post(new Runnable() {
						@Override
						public void run() {
							if (gifLoadListener != null) {
								gifLoadListener.onLoadFailed();
							}
						}
					});
					return;
				}
				while (playing) {
					postInvalidate();
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
		animationThread.start();
	}

	public void setGifLoadListener(GifLoadListener listener) {
		this.gifLoadListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null) {
			return;
		}
		long now = android.os.SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		// A GIF with no stored duration would make the modulo below divide by zero, so one second
		// is used instead.
		if (duration <= 0) {
			duration = 1000;
		}
		movie.setTime((int) ((now - movieStart) % duration));
		int width = getWidth() > 0 ? getWidth() : screenSize[0];
		int height = getHeight() > 0 ? getHeight() : screenSize[1];
		// Fits the whole frame into the view, or into the screen size before layout, without
		// enlarging it. A 200x100 GIF in a 1080x1920 view stays at scale 1 and is centered.
		float scale = Math.min(1f * width / movie.width(), 1f * height / movie.height());
		if (scale > 1f) {
			scale = 1f;
		}
		canvas.save();
		canvas.translate((width - movie.width() * scale) / 2, (height - movie.height() * scale) / 2);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
	}
}
