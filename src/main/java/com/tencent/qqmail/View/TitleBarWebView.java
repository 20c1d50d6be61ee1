/*
 * A WebView that hosts a title bar view above the page and a toolbar view after the page content,
 * shifting drawing, scrolling and touch coordinates so that both views move with the page. The
 * title and toolbar are attached through setEmbeddedTitleBarCompat and setEmbeddedToolBarCompat.
 * The page reports its height back through setContentHeight and setRealContentHeight. onDraw
 * translates the page below the visible part of the title, and drawChild places each embedded
 * view. resetFillHeight sends a computed padding height to the page through a javascript: URL.
 * dispatchTouchEvent routes each gesture to the title bar, the toolbar or the page, and a Scroller
 * drives smooth scrolls through computeScroll; the mode field is shared by all of these.
 */
package com.tencent.qqmail.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.ZoomButtonsController;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.ui.AttachmentUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TitleBarWebView extends WebView {
	private static final String TAG = "TitleBarWebView";

	private Runnable runnable;
	Handler handler;
	/**
	 * Null until the first smooth scroll; while it is still running, dispatchTouchEvent sets mode
	 * to ANIMATION and consumes every event.
	 */
	private Scroller mScroller;
	/**
	 * Gesture state, one of NONE, DRAG, ZOOM or ANIMATION; drawChild and onScrollChanged read it
	 * to choose between translating the canvas and relaying out the toolbar.
	 */
	public int mode;

	/**
	 * Alternates the parent background by the parity of nTimer, which nextTimer advances: 0 gives
	 * the blue drawable, 1 the red one, 2 blue again.
	 */
	public void anim() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.parent);
		if (nTimer % 2 == 0) {
			AttachmentUtil.setBackgroundKeepPadding(layout,
					R.drawable.loading_bg_blue);
		} else {
			AttachmentUtil.setBackgroundKeepPadding(layout,
					R.drawable.loading_bg_red);
		}
	}

	// 标题栏高度变化回调与滚动到底部回调
	private ContentChangeListener titleHeightChangeCallback;
	private ViewMarker scrollToBottomCallback;

	public void setTitleHeightChangeCallback(
			ContentChangeListener titleHeightChangeCallback) {
		this.titleHeightChangeCallback = titleHeightChangeCallback;
	}

	public void setScrollToBottomCallback(ViewMarker scrollToBottomCallback) {
		this.scrollToBottomCallback = scrollToBottomCallback;
	}

	/**
	 * Number of draws after a pinch ends during which onDraw keeps requesting a fill-height
	 * recompute.
	 */
	private static int MAX_FIX_CONTENT_TIMES = 50;

	/**
	 * 结束缩放后，修复contentheight的次数
	 */
	private int endzoomFixContentHeightTimes = MAX_FIX_CONTENT_TIMES;

	/**
	 * Called on every onDraw while a title bar is set; once a zoom gesture has ended, each call
	 * posts one recompute and counts down, and the 50th call clears endzoom until the next pinch
	 * re-arms the counter.
	 */
	private void endzoomFixContentHeight() {
		if (endzoom && (endzoomFixContentHeightTimes > 0)) {
			resetContentHeightOnDraw();
			--endzoomFixContentHeightTimes;
			if (endzoomFixContentHeightTimes <= 0) {
				endzoom = false;
			}
		}
	}

	View mTitleBar;
	View mToolBar;
	boolean mTouchInTitleBar;
	boolean mTouchInToolBar;
	boolean mTouchMove;
	/**
	 * Visible title height taken at the last touch without movement, so a drag keeps one fixed y
	 * correction while the title scrolls away.
	 */
	int mTitleBarOffs;
	int webViewScrollY;
	/**
	 * Saved by saveScrollY and consumed once by onDraw after the scale changes.
	 */
	float scrollYPercent;
	private boolean hasSaveScrollY = false;

	/**
	 * Set by clear, so that onDraw keeps the same page offset after the title bar reference is
	 * dropped; it stays -1 before any clear.
	 */
	private int lastVisibleTitleHeight = -1;

	private Rect mClipBounds = new Rect();

	private Matrix mMatrix = new Matrix();

	public static final int NONE = 0;
	public static final int ANIMATION = 3;

	private View webViewContainer;
	private long lastTouchDownTime = System.currentTimeMillis();
	private Method mNativeGetVisibleTitleHeightMethod;

	/**
	 * Zero means no scale has been seen yet, so the first draw only records the scale and does not
	 * restore a scroll position.
	 */
	private float oldscale = 0;
	/**
	 * Page height in unscaled page units, set from script via setContentHeight; realContentHeight
	 * is used only by resetFillHeight.
	 */
	public int contentHeight;
	public int realContentHeight;

	public static final int DRAG = 1;
	public static final int ZOOM = 2;
	int fillHeight = 0;

	public int scrollOffset = 0;
	public int scrollRange = 0;
	private int mLastY;
	private int mLastX;
	private boolean canzoom = false;
	private boolean endzoom = false;
	private int mTouchSlop;
	private int distanceX;
	private int distanceY;
	private int oldTitleHeight = 0;

	public TitleBarWebView(Context context) {
		super(context);
		init();
	}

	/**
	 * Builds a JBTitleBarWebView instead of this class.
	 */
	public static TitleBarWebView getInstance(Context context) {
		return new JBTitleBarWebView(context);
	}

	public TitleBarWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TitleBarWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Returns 0 without a toolbar, which removes the toolbar term from every layout formula below.
	 */
	final int getToolHeight() {
		if (mToolBar != null) {
			return mToolBar.getHeight();
		}
		return 0;
	}

	/**
	 * Posts a read of the real scale through UiThreadHelper and returns temscale, which holds the
	 * value from the most recent such read; whether it already includes this call's read depends
	 * on whether UiThreadHelper runs the task before returning.
	 */
	@Override
	public float getScale() {
		UiThreadHelper.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				temscale = TitleBarWebView.super.getScale();
			}
		});
		return temscale;
	}
	public void log(String message){	}

	/**
	 * Starts at 1, so any computation before the first read treats the page as unscaled.
	 */
	float temscale = 1.0f;

	/**
	 * Gets the height of the visible part of the embedded title height. This is
	 * the height which is obscured by the WebView.
	 * 
	 * @return The height of the visible part of the title.
	 */
	protected int getVisibleTitleHeightCompat() {

		// With a 120 px title, scrollY 50 gives 70 and scrollY 200 gives 0; a negative scrollY
		// counts as 0, so overscroll shows the full 120.
		return Math.max(getTitleHeight() - Math.max(0, getScrollY()), 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.save();

		if (mTitleBar != null) {

			// On a scale change, the fill height is recomputed and a saved position is restored as
			// the larger of the saved absolute Y and the saved fraction of the new final offset.
			// For example, a fraction of 0.5 with an offset of 800 against a saved 300 scrolls to
			// 400.
			if (oldscale != getScale()) {
				if (oldscale != 0) {
					resetContentHeightOnDraw();

					if (mode != ZOOM && hasSaveScrollY) {
						// 设置缩放后的滚动位置
						scrollTo(
								getScrollX(),
								Math.max(webViewScrollY,
										(int) ((getFianlScrollOffset()
												* scrollYPercent))));
						hasSaveScrollY = false;

					}

				}
				oldscale = getScale();

			}
			endzoomFixContentHeight();
			resizeLayoutParam();
			resizeHeaderLayoutParam();
			final int visibleTitleHeight = getVisibleTitleHeightCompat();

			// Moves the page content down by the visible part of the title, so the title never
			// covers the top of the page.
			canvas.translate(0, visibleTitleHeight >= 0 ? visibleTitleHeight : 0);
		} else {
			// The title bar has been cleared, so the last offset taken by clear is kept.
			canvas.translate(0, lastVisibleTitleHeight);
		}

		super.onDraw(canvas);
		canvas.restore();
	}

	@Override
	@SuppressWarnings("deprecation")
	public boolean dispatchTouchEvent(final MotionEvent event) {
		// Any exception is swallowed and the event still counts as consumed; every path through
		// this method returns true.
		try {
			setHorizontalScrollBarEnabled(true);

			if (mScroller != null && !mScroller.isFinished()) {
				mode = ANIMATION;
				return true;
			}

			// After a scroll animation, events are dropped until the next DOWN; the UP that ends
			// the gesture resets mode but is still consumed.
			if (mode == ANIMATION) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mode = NONE;
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_DOWN)
					mode = NONE;
				else
					return true;
			}

			// Without embedded views, the view behaves as a plain WebView.
			if (mTitleBar == null && mToolBar == null) {
				super.dispatchTouchEvent(event);
				return true;
			}
			boolean touchEvent = true;
			final int scrollY = getScrollY();
			final int visibleTitleHeight = getVisibleTitleHeightCompat();
			final float x = event.getX();
			final float y = event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// A DOWN within 500 ms of the previous DOWN sets touchEvent to false, which later
				// stops a title-bar tap from also reaching the page.
				touchEvent = !isDoubleTopDownEvent();
				distanceX = distanceY = 0;
				mLastX = (int) event.getX();
				mLastY = (int) event.getY();
				mode = DRAG;
				if (y <= visibleTitleHeight) {
					mTouchInTitleBar = true;
				} else {
					mTouchInTitleBar = false;
				}
				// Hit test on the toolbar band, which runs from the scaled content bottom to that
				// bottom plus the toolbar height, in view coordinates. With no visible title,
				// contentHeight 1000, scale 1.5, scrollY 1200 and a 100 px toolbar, the band is y
				// 300 to 400.
				if (y >= (visibleTitleHeight + contentHeight * getScale() - scrollY)
						&& y <= (visibleTitleHeight + contentHeight
								* getScale() + getToolHeight() - scrollY)) {
					mTouchInToolBar = true;

				} else {
					mTouchInToolBar = false;

				}

				break;

			// The deprecated second-pointer action falls into the general pointer-down case; two
			// fingers more than 10 px apart start ZOOM.
			case MotionEvent.ACTION_POINTER_2_DOWN:

			case MotionEvent.ACTION_POINTER_DOWN:
				if (spacing(event) > 10f) {
					mode = ZOOM;
				}

				break;
			case MotionEvent.ACTION_MOVE:
				// Adds up the absolute travel on each axis since DOWN; only distanceY is compared
				// against the touch slop below.
				distanceX += Math.abs((int) (mLastX - event.getX()));
				mLastX = (int) event.getX();
				distanceY += Math.abs((int) (mLastY - event.getY()));
				mLastY = (int) event.getY();
				mTouchMove = true;
				break;

			case MotionEvent.ACTION_POINTER_UP:
				if (mode == ZOOM) {
					endzoom = true;
					endzoomFixContentHeightTimes = MAX_FIX_CONTENT_TIMES;

				}
				mode = NONE;

				break;
			// Ending a pinch arms the post-zoom fill fixes, then control falls through to CANCEL
			// to clear mTouchMove and mode.
			case MotionEvent.ACTION_UP:
				if (mode == ZOOM) {
					endzoom = true;
					endzoomFixContentHeightTimes = MAX_FIX_CONTENT_TIMES;

				}
			case MotionEvent.ACTION_CANCEL:
				mTouchMove = false;
				mode = NONE;
				break;
			}

			// With zoom disabled, pinches and every touch that did not start in the title bar are
			// consumed here without being forwarded.
			if (canzoom == false) {
				if (mode == ZOOM) {
					return true;
				}
				if (!mTouchInTitleBar) {
					return true;
				}
			}

			// A vertical drag past the touch slop that began on the title bar goes to the page,
			// with x moved to ten view widths and y kept.
			if (mode == DRAG && distanceY > mTouchSlop
					&& mode != ZOOM && mTouchInTitleBar) {
				if (canzoom) {
					event.setLocation(getWidth() * 10, (int) y);
					super.dispatchTouchEvent(event);
					return true;
				} else {
					return true;
				}
			}

			if (mTouchInTitleBar) {
				// Converts y for the title bar by adding twice scrollY: y 40 at scrollY 20 becomes
				// 80.
				event.setLocation(x, (int) y + scrollY * 2);
				mTitleBar.dispatchTouchEvent(event);
				if (mode == ZOOM || !touchEvent || !canzoom) {
					return true;
				}
			} else if (mTouchInToolBar) {
				// Makes y relative to the toolbar top and clamps it at 0; in the band example
				// above, y 350 becomes 50.
				int toolOffset = (int) (((int) y)
						- (visibleTitleHeight + contentHeight * getScale() - scrollY));
				if (toolOffset < 0) {
					toolOffset = 0;
				}
				event.setLocation(x, toolOffset);
				mToolBar.dispatchTouchEvent(event);

				if (mode == ZOOM) {
					return true;

				}
			}

			// redirect touch to
			// WebView and adjust y with
			// visible title height
			if (mTouchInTitleBar) {
				// Title touches that were not consumed above also reach the page, with the same
				// far-right x as the drag case.
				event.setLocation(getWidth() * 10, (int) y);
				super.dispatchTouchEvent(event);
				return true;
			}
			// Refreshes the y correction only between moves, so the correction set at DOWN holds
			// for the whole drag.
			if (!mTouchMove) {
				mTitleBarOffs = getVisibleTitleHeightCompat();
			}
			// Page touches are shifted up by the title offset; toolbar touches also get the
			// far-right x before going to the page.
			int eventY = ((int) y) - mTitleBarOffs;
			if (mTouchInToolBar)
				event.setLocation(getWidth() * 10, eventY);
			else
				event.setLocation(x, eventY);

			super.dispatchTouchEvent(event);
			return true;
		} catch (Exception ignored) {
		}

		return true;
	}

	/**
	 * Takes the visible title height before dropping the references. Only the toolbar is removed
	 * as a child; the title bar reference is nulled without removeView.
	 */
	public void clear() {
		lastVisibleTitleHeight = getVisibleTitleHeightCompat();
		if (mToolBar != null) {
			removeView(mToolBar);
		}
		scrollToBottomCallback = null;
		mTitleBar = null;
		mToolBar = null;
		webViewContainer = null;

	}

	/**
	 * Marks the toolbar as set, which lets resizeLayoutParam run once on a later draw. Passing the
	 * current toolbar again only updates the container.
	 */
	public void setEmbeddedToolBarCompat(View toolView, View container) {
		alreadySetToolbar = true;
		webViewContainer = container;
		if (mToolBar == toolView) {
			return;
		} else if (mToolBar != null) {
			removeView(mToolBar);
		}
		if (toolView != null) {
			loadUrl("javascript:getContentOffset()");
			// Sets an initial position; drawChild later replaces the toolbar's layout params with
			// a computed top.
			addView(toolView, new AbsoluteLayout.LayoutParams(
					AbsoluteLayout.LayoutParams.FILL_PARENT,
					AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 10000));

		}

		mToolBar = toolView;
	}

	public void setEmbeddedTitleBarCompat(View titleView, View container) {

		// Title bars are always attached through setEmbeddedTitleBarJellyBean.
		setEmbeddedTitleBarJellyBean(titleView, container);
	}

	@Override
	protected int computeVerticalScrollExtent() {
		if (mTitleBar == null) {
			return super.computeVerticalScrollExtent();
		} else {
			// The scroll extent is the viewport minus any non-overlay horizontal scrollbar, minus
			// the visible title height.
			return getViewHeightWithTitle() - getVisibleTitleHeightCompat();
		}
	}

	@Override
	protected int computeVerticalScrollOffset() {
		if (mTitleBar == null) {
			return super.computeVerticalScrollOffset();
		} else {
			scrollOffset = super.computeVerticalScrollOffset();
			return scrollOffset;
		}
	}

	@Override
	protected int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

	/**
	 * Runs once, after a toolbar has been set, and is called only from onDraw when a title bar
	 * exists. It fixes this view's height to the taller of the title and toolbar when the
	 * container is shorter than that, and otherwise fills the parent.
	 */
	private void resizeLayoutParam() {
		if (!alreadySetToolbar)
			return;
		if (alreadyResizeLayoutParam)
			return;
		int height = Math.max(mTitleBar.getHeight(),
				(mToolBar == null ? 0 : mToolBar.getHeight()));

		if (webViewContainer != null
				&& mToolBar != null
				&& (webViewContainer.getHeight() < height)) {

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, height);
			setLayoutParams(lp);
		} else {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT);
			setLayoutParams(lp);
		}
		alreadyResizeLayoutParam = true;
		resetContentHeight();
	}

	private int maxHeight = 0;
	private boolean alreadySetToolbar = false;
	private boolean alreadyResizeLayoutParam = false;
	private boolean hasSetContentHeight = false;

	/**
	 * Repeats the layout choice of resizeLayoutParam, but only after that method has run. Because
	 * && binds tighter than ||, each of the three triggers (a changed max height, a view height of
	 * 40000, a scaled page height of at least 40000) is paired with alreadyResizeLayoutParam.
	 */
	public void resizeHeaderLayoutParam() {
		if (webViewContainer == null) {
			return;
		}

		int height = Math.max(mTitleBar.getHeight(),
				(mToolBar == null ? 0 : mToolBar.getHeight()));
		boolean shouldResetChildViewFillHeight = maxHeight != height
				&& alreadyResizeLayoutParam || getHeight() == 40000
				&& alreadyResizeLayoutParam || getContentHeight() * getScale() >= 40000
				&& alreadyResizeLayoutParam;
		if (shouldResetChildViewFillHeight) {
			maxHeight = height;
			if (webViewContainer != null
					&& (webViewContainer.getHeight() < height)) {

				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT, height);
				setLayoutParams(lp);
			} else {
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT);
				setLayoutParams(lp);
			}
			resetContentHeightOnDraw();
		}
	}

	private void setEmbeddedTitleBarJellyBean(View child, View container) {
		webViewContainer = container;
		if (mTitleBar == child) {
			return;
		} else if (mTitleBar != null) {
			removeView(mTitleBar);
		}
		if (child != null) {
			// The title is pinned at page origin 0,0; drawChild shifts it horizontally and
			// vertically at draw time.
			addView(child, new AbsoluteLayout.LayoutParams(
					AbsoluteLayout.LayoutParams.FILL_PARENT,
					AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0));
		}

		mTitleBar = child;
		return;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		canvas.save();
		if (child == mTitleBar) {
			// 滚动
			mTitleBar.offsetLeftAndRight(getScrollX() - mTitleBar.getLeft());
			// Notifies the callback once per change in title height, then stores the new height so
			// the same height does not notify again.
			if (getTitleHeight() != oldTitleHeight
					&& titleHeightChangeCallback != null) {
				titleHeightChangeCallback.onContentChanged();
				oldTitleHeight = getTitleHeight();
			}
			// Moves the title up with vertical scrolling; overscroll (negative scrollY) leaves it
			// in place.
			final float trans = getScrollY() > 0 ? -getScrollY() : 0;
			canvas.translate(0, trans);

		} else if (child == mToolBar) {

			mToolBar.offsetLeftAndRight(getScrollX() - mToolBar.getLeft());
			final int visibleTitleHeight = getVisibleTitleHeightCompat();

			// Until the page has reported its height, the toolbar sits at the bottom edge of the
			// current viewport.
			if (!hasSetContentHeight) {
				final int trans = getScrollY() + getViewPortHeight();
				// During a pinch, only the drawing is shifted; in every other mode the layout
				// params are replaced.
				if (mode == ZOOM) {
					canvas.translate(0, trans - mToolBar.getTop());
				} else {
					AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
							AbsoluteLayout.LayoutParams.FILL_PARENT,
							AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, trans);
					mToolBar.setLayoutParams(lp);
				}
			} else if (getScrollY() == 0
					&& contentHeight * getScale() + visibleTitleHeight < getViewPortHeight()
							- 80 * scaleDensity) {
				int trans = (int) (getViewPortHeight() - 80 * scaleDensity);
				if (mode == ZOOM) {
					canvas.translate(0, trans - mToolBar.getTop());
				} else {
					AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
							AbsoluteLayout.LayoutParams.FILL_PARENT,
							AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, trans);
					mToolBar.setLayoutParams(lp);
				}
			} else {
				// Otherwise, the toolbar starts right after the scaled content plus the visible
				// title.
				int trans = (int) (contentHeight * getScale() + visibleTitleHeight);
				if (mode == ZOOM) {
					canvas.translate(0, trans - mToolBar.getTop());
				} else {
					AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
							AbsoluteLayout.LayoutParams.FILL_PARENT,
							AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, trans);
					mToolBar.setLayoutParams(lp);
				}

			}
		}

		boolean ret = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		return ret;
	}

	/**
	 * 计算页面中填充div的高度并通过js设置.
	 */
	private void resetFillHeight() {
		// Without a toolbar, the fill equals the title height only when the scaled page minus the
		// viewport lies strictly between -title and +title. With a 100 px title, a 750 px page and
		// an 800 px viewport, -50 is in range, so the fill is 100.
		int toolHeight = 0;
		// 通过工具栏高度判断当前是否包含toolbar
		if (getToolHeight() == 0) {
			int offSetHeight = 0;
			if (contentHeight * getScale() - getViewPortHeight() < getTitleHeight()) {
				if (contentHeight * getScale() - getViewPortHeight() > -getTitleHeight()) {
					offSetHeight = getTitleHeight();
				}
			}
			toolHeight = offSetHeight;
		} else {
			// The gap below the page is clamped to between 0 and the title height.
			int totalTitle = (int) (getViewPortHeight()
					- contentHeight * getScale() - getToolHeight());
			if (totalTitle <= 0) {
				totalTitle = 0;
			} else {
				if (totalTitle > getTitleHeight()) {
					totalTitle = getTitleHeight();
				}
			}

			// 默认内容高度加上中间的空白区域高度
			int totalHeight = (int) (totalTitle + contentHeight
					* getScale() + getToolHeight());

			// 内容的底坐标
			final int contentBottom = (int) (contentHeight * getScale()
					+ getToolHeight() + getTitleHeight()
					- getViewPortHeight());
			// With an 800 px viewport, a 1000 px page at scale 1, and a 100 px toolbar and title,
			// contentBottom is 400, which is not under 200. The else branch then gives 1100 - 0 -
			// realContentHeight, which is 200 when the real height is 900.
			if (contentBottom > 0
					&& contentBottom < getTitleHeight() * 2) {
				toolHeight = (int) (getViewPortHeight()
						+ (getTitleHeight()) - realContentHeight
						* getScale());
			} else {
				toolHeight = (int) (totalHeight - totalTitle - realContentHeight
						* getScale());
			}
		}

		// When this view is taller than its container, the excess is added to the fill.
		if (getHeight() > getViewPortHeight()) {
			toolHeight = toolHeight + getHeight()
					- getViewPortHeight();
		}
		// Divides by the scale to convert screen pixels to page units before handing the value to
		// the page script.
		loadUrl("javascript:setBarFillDivHeight(0,"
				+ (int) (toolHeight / getScale()) + ");");
	}

	/**
	 * Posts resetFillHeight to the UI thread, because its callers include script-driven and
	 * draw-time paths.
	 */
	public void resetContentHeightOnDraw() {
		UiThreadHelper.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				resetFillHeight();
			}
		});
	}

	public void resetContentHeight() {
		UiThreadHelper.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				resetFillHeight();
			}
		});
	}

	/**
	 * Draws a thumb only when the title, toolbar and scaled page together exceed the viewport. The
	 * thumb top is scrollY, and its height scales the track by content over viewport, relative to
	 * the content bottom.
	 */
	protected void onDrawVerticalScrollBar(Canvas canvas,
			Drawable scrollBar, int l, int t, int r, int b) {
		int height = 0;

		if (getTitleHeight() + getToolHeight() + contentHeight * getScale() > getViewPortHeight()) {
			int scaledContentHeight = (int) (getContentHeight() * getScale());
			int contentBottom = (int) (getToolHeight() + contentHeight * getScale());
			int scrollY = getScrollY();
			height = (int) ((float) (b - t) * scaledContentHeight
					* getViewPortHeight() / getHeight() / (contentBottom));
			scrollBar.setBounds(l, scrollY, r, scrollY + height);
			scrollBar.draw(canvas);
		}
	}

	@Override
	protected void onScrollChanged(int newX, int newY, int oldX, int oldY) {
		try {

			// Applies when scrolling down outside a pinch, after the page has reported its height,
			// with the content bottom above the displayed total height, meaning the page is
			// scrolled past its end.
			if (mode != ZOOM && newY > oldY
					&& (getContentBottom() < getDisplayHeight(getDisplayTotalHeight()))
					&& hasSetContentHeight) {
				if (mode == ZOOM) {
					super.onScrollChanged(newX, newY, oldX, oldY);
					return;
				}
				if (mode == DRAG) {
					long downTime = SystemClock.uptimeMillis();
					long eventTime = downTime + 10;
					float x = 0.0f - getWidth();
					float y = 2 * getHeight();
					int metaState = 0;
					// Sends two synthetic DOWN events at (-width, 2 x height) to the page, then
					// smooth-scrolls back to the final offset over 300 ms; both mode branches do
					// the same.
					MotionEvent motionEvent = MotionEvent.obtain(downTime,
							eventTime, MotionEvent.ACTION_DOWN, x, y, metaState);
					super.dispatchTouchEvent(motionEvent);
					long downTime1 = eventTime + 10;
					long eventTime1 = downTime1 + 10;
					MotionEvent motionEvent1 = MotionEvent.obtain(downTime1,
							eventTime1, MotionEvent.ACTION_DOWN, x, y, metaState);
					super.dispatchTouchEvent(motionEvent1);
					smoothScrollTo(newX, getFianlScrollOffset(), 300);
				} else {
					long downTime = SystemClock.uptimeMillis();
					long eventTime = downTime + 10;
					float x = 0.0f - getWidth();
					float y = 2 * getHeight();
					int metaState = 0;
					MotionEvent motionEvent = MotionEvent.obtain(downTime,
							eventTime, MotionEvent.ACTION_DOWN, x, y, metaState);
					super.dispatchTouchEvent(motionEvent);
					long downTime1 = eventTime + 10;
					long eventTime1 = downTime1 + 10;
					MotionEvent motionEvent1 = MotionEvent.obtain(downTime1,
							eventTime1, MotionEvent.ACTION_DOWN, x, y, metaState);
					super.dispatchTouchEvent(motionEvent1);
					smoothScrollTo(newX, getFianlScrollOffset(), 300);
				}
			} else {
				super.onScrollChanged(newX, newY, oldX, oldY);
			}
		} catch (Exception ignored) {
		}
	}

	private void init() {
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		handler = new Handler();
		runnable = new AnimateRunnable(this);

		// Hides the zoom controls before anything else, then looks up the platform method by
		// reflection and leaves the reference null if the method does not exist.
		setZoomControlGone();
		try {
			mNativeGetVisibleTitleHeightMethod = WebView.class
					.getDeclaredMethod("getVisibleTitleHeight");
		} catch (NoSuchMethodException e) {
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts every touch, so embedded children receive events only through the explicit
		// forwarding in dispatchTouchEvent.
		return true;
	}

	@Override
	public void computeScroll() {
		try {
			// Advances the active Scroller and applies its position; super.computeScroll still
			// runs on each frame.
			if (mScroller != null && mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
				postInvalidate();
			}
			super.computeScroll();
		} catch (Exception ignored) {
		}
	}

	/**
	 * Aborts and replaces any running scroll; a negative duration makes smoothScrollBy use the
	 * Scroller's default duration.
	 */
	public void smoothScrollTo(int x, int y, int duration) {
		if (mScroller != null) {
			mScroller.abortAnimation();
			mScroller = null;
		}
		mScroller = new Scroller(getContext());
		smoothScrollBy(x - getScrollX(), y - getScrollY(), duration);
	}

	private void smoothScrollBy(int dx, int dy, int duration) {
		if (duration < 0) {
			mScroller.startScroll(getScrollX(), getScrollY(), dx, dy);
		} else {
			mScroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
		}
		invalidate();
	}

	/**
	 * 在指定位置开始一次零距离的滚动.
	 */
	public void smoothToWhenScrollToEnd(int x, int y, int duration) {
		if (mScroller != null) {
			if (mScroller.isFinished()) {
				mScroller = null;
			} else {
				return;
			}
		}
		mScroller = new Scroller(getContext());

		if (duration < 0) {
			mScroller.startScroll(x, y, 0, 0);
		} else {
			mScroller.startScroll(x, y, 0, 0, duration);
		}
	}

	/**
	 * 滚动到工具栏处.
	 */
	public void smoothToToolBar() {
		// Acts only with a toolbar and when the last touch began on the title bar. If the content
		// bottom is already within 10 px past the viewport, it animates the toolbar button instead
		// of scrolling.
		if (mToolBar != null && mTouchInTitleBar) {
			if (getContentBottom() - getToolHeight() < getViewPortHeight()) {
				if (getContentBottom() < getViewPortHeight() + 10) {
					View tButton = mToolBar
							.findViewById(R.id.scrollediterbtn);
					tButton.setVisibility(View.VISIBLE);
					Animation anim = AnimationUtils.loadAnimation(getContext(),
							R.anim.ead_scroll_down);
					anim.setAnimationListener(new ToolbarAnimationListener(
							this));
					tButton.setAnimation(anim);
					return;

				}
			}

			int totalTitle = (int) (getViewPortHeight() - contentHeight
					* getScale() - getToolHeight());

			if (totalTitle <= 0) {
				totalTitle = 0;
			} else if (totalTitle > getTitleHeight()) {
				totalTitle = getTitleHeight();
			}

			final float scale = getScale();
			final int toolHeight = getToolHeight();

			// 默认内容高度加上中间的空白区域高度
			int totalHeight = (int) (totalTitle + this.contentHeight * scale + toolHeight);
			int displayHeight = totalHeight;
			if (totalHeight >= getViewPortHeight()) {
				displayHeight = getViewPortHeight();
			}

			// 内容的底坐标
			final int contentBottom = (int) (this.contentHeight * scale
					+ toolHeight + getTitleHeight() - getViewPortHeight());

			// Uses the same target as getFianlScrollOffset and shifts it by the excess when the
			// toolbar is taller than the viewport.
			if (getToolHeight() < getViewPortHeight()) {
				if (contentBottom > 0 && contentBottom < getTitleHeight() * 2) {
					smoothScrollTo(getScrollX(), contentBottom / 2, -1);
				} else {
					smoothScrollTo(getScrollX(), totalHeight - displayHeight,
							-1);
				}
			} else {
				if (contentBottom > 0 && contentBottom < getTitleHeight() * 2) {
					smoothScrollTo(
							getScrollX(),
							contentBottom / 2
									- (getToolHeight() - getViewPortHeight()),
							-1);
				} else {
					smoothScrollTo(getScrollX(), totalHeight - displayHeight
							- (getToolHeight() - getViewPortHeight()), -1);

				}
			}
		}

	}

	/**
	 * 滚动到顶部.
	 */
	public void smoothToTop() {
		if (getScrollY() != 0) {
			smoothScrollTo(getScrollX(), 0, -1);
		}
	}

	int nTimer = 0;

	// 返回当前计数并加一
	final int nextTimer() {
		return nTimer++;
	}

	final float superScale() {
		return super.getScale();
	}

	/**
	 * 判断两次按下的间隔是否小于500毫秒.
	 */
	private boolean isDoubleTopDownEvent() {
		// Updates the timestamp on every call, so each of three quick taps is measured against the
		// tap before it.
		boolean isDoubleTap = (System.currentTimeMillis() - lastTouchDownTime < 500) ? true
				: false;
		lastTouchDownTime = System.currentTimeMillis();
		return isDoubleTap;
	}

	/**
	 * 取得标题高度
	 * 
	 * @return The height of the title.
	 */
	final int getTitleHeight() {
		if (mTitleBar != null) {
			return mTitleBar.getHeight();
		}
		return 0;
	}

	/**
	 * 返回webview内容底部的坐标.
	 * 
	 * @return
	 */
	private int getContentBottom() {
		// Screen y of the toolbar bottom: the visible title plus the scaled page plus the toolbar,
		// minus scrollY.
		return (int) (getVisibleTitleHeightCompat() + contentHeight
				* getScale() + getToolHeight() - getScrollY());
	}

	/**
	 * Caps the given height at the viewport height.
	 */
	private int getDisplayHeight(final int totalTitle) {
		{
			int viewPort = getViewPortHeight();
			if (totalTitle >= viewPort) {
				return viewPort;
			}
			return totalTitle;
		}
	}

	private int getDisplayTotalHeight() {
		// Adds the gap below the page, clamped to between 0 and the title height. A 300 px scaled
		// page with a 100 px toolbar in an 800 px viewport gives a gap of 400, clamped to a 100 px
		// title, for a total of 500.
		int totalTitle = (int) (getViewPortHeight() - contentHeight * getScale() - getToolHeight());
		if (totalTitle <= 0) {
			totalTitle = 0;
		} else if (totalTitle > getTitleHeight()) {
			totalTitle = getTitleHeight();
		}
		return (int) (totalTitle + contentHeight * getScale() + getToolHeight());
	}

	private int getFianlScrollOffset() {
		// 内容的底坐标
		final int contentBottom = getFinalOffset();
		// When the overflow is between 0 and twice the title height, the method scrolls half of
		// it; for example, 150 with a 100 px title gives 75. Otherwise it scrolls the total minus
		// the capped display height.
		if (contentBottom > 0 && contentBottom < getTitleHeight() * 2) {
			return contentBottom / 2;

		} else {
			int totalHeight = getDisplayTotalHeight();
			final int displayHeight = getDisplayHeight(totalHeight);
			return totalHeight - displayHeight;
		}

	}

	private int getFinalOffset() {
		final int contentBottom = (int) (contentHeight * getScale()
				+ getToolHeight() + getTitleHeight() - getViewPortHeight());
		return contentBottom;
	}

	/**
	 * 取得内部渲染区域的高度
	 * 
	 * @return The height of the internal webview.
	 */
	final int getViewPortHeight() {
		// Uses the container height when one is set, because this view may be taller than what is
		// shown.
		if (webViewContainer != null) {
			return webViewContainer.getHeight();
		}
		return getHeight();
	}

	private int getViewHeightWithTitle() {
		int height = getViewPortHeight();
		if (isHorizontalScrollBarEnabled()
				&& !overlayHorizontalScrollbar()) {
			height -= getHorizontalScrollbarHeight();
		}
		return height;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// Distance between the first two pointers; it is called only on pointer-down actions, when
		// a second pointer exists.
		return FloatMath.sqrt(x * x + y * y);
	}

	float scaleDensity = 1;

	private final int toolbarOffHeight = 80;

	public void setScaleDensity(float scaleDensity) {
		this.scaleDensity = scaleDensity;
	}

	@android.webkit.JavascriptInterface
	public void setRealContentHeight(float realHeight) {
		realContentHeight = (int) (realHeight);
	}

	/**
	 * Called from page script off the UI thread; it adds fillHeight and enables the measured
	 * toolbar placement in drawChild and the end-of-page scroll handling in onScrollChanged.
	 */
	@android.webkit.JavascriptInterface
	public void setContentHeight(float height) {
		hasSetContentHeight = true;
		int newHeight = (int) (height + fillHeight);

		contentHeight = newHeight;
		UiThreadHelper.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				invalidate();
			}
		});

	}

	public void setCanzoom(boolean canzoom) {
		this.canzoom = canzoom;
	}

	public void setZoomControlGone() {
		try {
			// Returns early for one device brand below API 11; from API 11 on, the platform
			// setting hides the controls.
			if (Build.BRAND.contains("vivo")
					&& android.os.Build.VERSION.SDK_INT < 11) {
				return;
			}
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				getSettings().setDisplayZoomControls(false);
			}

			// Installs a controller with hidden zoom controls in the WebView's private field by
			// reflection; every failure is ignored.
			Field mZoomButtonsControllerField = WebView.class
					.getDeclaredField("mZoomButtonsController");
			mZoomButtonsControllerField.setAccessible(true);

			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					this);

			View mZoomControls = mZoomButtonsController
					.getZoomControls();
			mZoomControls.setVisibility(View.GONE);
			try {
				mZoomButtonsControllerField.set(this, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {

			}
		} catch (SecurityException e) {

		} catch (NoSuchFieldException e) {

		} catch (Exception e) {

		}
	}

	public void saveScrollY() {
		webViewScrollY = getScrollY();
		// Stores the position as a fraction of the final scroll offset, capped at 1: scrollY 300
		// with an offset of 600 gives 0.5.
		scrollYPercent = (float) getScrollY() / getFianlScrollOffset();
		if (scrollYPercent > 1f) {
			scrollYPercent = 1f;
		}
		hasSaveScrollY = true;
	}

}
