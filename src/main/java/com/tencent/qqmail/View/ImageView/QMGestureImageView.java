/*
 * Keeps one transform made of a rotation, a scale and a translation, which applyMatrix rebuilds
 * whenever any part changes. onSizeChanged fits the turned image into the view. The fitScale found
 * there is the lower bound for pinch zoom, and five times it is the upper bound. Dragging pans
 * only while zoomed past the fit. The image size must be set before layout, since fitToView
 * changes nothing while either side is zero.
 */
package com.tencent.qqmail.View.ImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view for the preview screen: the picture fits the view, turned by the given angle, and
 * can be zoomed with two fingers and dragged with one. A tap stays a click.
 */
public class QMGestureImageView extends ImageView {
	private static final float MAX_SCALE = 5f;

	private final int rotateAngle;
	private int imageWidth;
	private int imageHeight;
	private float fitScale = 1f;
	private float scale = 1f;
	private float translateX;
	private float translateY;
	private float lastX;
	private float lastY;
	private boolean moved;
	private final ScaleGestureDetector scaleDetector;

	public QMGestureImageView(Context context, int rotateAngle) {
		super(context);
		this.rotateAngle = rotateAngle;
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Zoom is kept between the fit and five times it. The translation is rescaled
				// about the focus point, so the image point under the fingers stays put. Back at
				// the fit, the image is centered again.
				float newScale = scale * detector.getScaleFactor();
				if (newScale < fitScale) {
					newScale = fitScale;
				}
				if (newScale > fitScale * MAX_SCALE) {
					newScale = fitScale * MAX_SCALE;
				}
				float factor = newScale / scale;
				translateX = detector.getFocusX() - (detector.getFocusX() - translateX) * factor;
				translateY = detector.getFocusY() - (detector.getFocusY() - translateY) * factor;
				scale = newScale;
				if (newScale == fitScale) {
					translateX = (getWidth() - turnedWidth() * scale) / 2;
					translateY = (getHeight() - turnedHeight() * scale) / 2;
				}
				// Marks the gesture as moved so that a pinch does not end as a click when the
				// fingers lift.
				moved = true;
				applyMatrix();
				return true;
			}
		});
	}

	public void setImageWidth(int width) {
		this.imageWidth = width;
	}

	public void setImageHeight(int height) {
		this.imageHeight = height;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitToView();
	}

	private int turnedWidth() {
		// Angles of 90 and 270, the odd multiples of 90, swap width and height.
		return (rotateAngle / 90) % 2 == 0 ? imageWidth : imageHeight;
	}

	private int turnedHeight() {
		return (rotateAngle / 90) % 2 == 0 ? imageHeight : imageWidth;
	}

	private void fitToView() {
		if (imageWidth <= 0 || imageHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		// This never enlarges. A 2000x1000 image at angle 0 in a 1080x1920 view gets min(0.54,
		// 1.92) = 0.54 and is centered with translateY (1920 - 540) / 2 = 690.
		fitScale = Math.min(1f * getWidth() / turnedWidth(), 1f * getHeight() / turnedHeight());
		if (fitScale > 1f) {
			fitScale = 1f;
		}
		scale = fitScale;
		translateX = (getWidth() - turnedWidth() * scale) / 2;
		translateY = (getHeight() - turnedHeight() * scale) / 2;
		applyMatrix();
	}

	private void applyMatrix() {
		Matrix matrix = new Matrix();
		// Rotating about the image center leaves the turned bounds off the origin, and the next
		// shift moves them back. For a 400x300 image at 90 degrees, the bounds span x 50 to 350
		// and y -50 to 350. The shift of (-50, 50) puts them at 0 to 300 by 0 to 400 before
		// scaling and panning.
		matrix.postRotate(rotateAngle, imageWidth / 2f, imageHeight / 2f);
		matrix.postTranslate((turnedWidth() - imageWidth) / 2f, (turnedHeight() - imageHeight) / 2f);
		matrix.postScale(scale, scale);
		matrix.postTranslate(translateX, translateY);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				moved = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
					float dx = event.getX() - lastX;
					float dy = event.getY() - lastY;
					// Moves under 8 pixels count as jitter until a drag has begun. Once moved is
					// set, every move counts, and it also blocks the click on finger up.
					if (Math.abs(dx) > 8 || Math.abs(dy) > 8 || moved) {
						if (scale > fitScale) {
							translateX += dx;
							translateY += dy;
							applyMatrix();
						}
						moved = true;
						lastX = event.getX();
						lastY = event.getY();
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// When one of two fingers lifts, the drag restarts from the finger that stays, so
				// the picture does not jump.
				int remaining = event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(remaining);
				lastY = event.getY(remaining);
				break;
			case MotionEvent.ACTION_UP:
				if (!moved) {
					// A view without its own click listener passes the tap to its parent view.
					if (hasOnClickListeners() || !(getParent() instanceof android.view.View)) {
						performClick();
					} else {
						((android.view.View) getParent()).performClick();
					}
				}
				break;
			default:
				break;
		}
		return true;
	}
}
