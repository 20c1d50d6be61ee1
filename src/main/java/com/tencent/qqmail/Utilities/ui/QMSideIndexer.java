/*
 * Draws the section names in equal bands down the view and maps a touch's y position to a band
 * index. init must create the paint first, or onDraw draws nothing. setSections fills the list and
 * redraws. onTouchEvent reports a band only when it differs from the one last reported, and the
 * end of a gesture clears that memory.
 */
package com.tencent.qqmail.Utilities.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表右侧的索引条：从上到下平均排列各分组名，按下或滑动到某一格时通知监听者该分组的序号。
 */
public class QMSideIndexer extends View {
	private final ArrayList<String> sections = new ArrayList<String>();
	private OnIndexSelectedListener listener = null;
	private Paint paint = null;
	// the section last reported, -1 while not touched
	private int selected = -1;

	public QMSideIndexer(Context context) {
		super(context);
	}

	public QMSideIndexer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run before the view is drawn.
	 */
	public final void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * The section names, top to bottom; each element is shown with toString.
	 */
	@SuppressWarnings("rawtypes")
	public final void setSections(List list) {
		sections.clear();
		for (Object section : list) {
			sections.add(String.valueOf(section));
		}
		invalidate();
	}

	public final void setOnIndexSelectedListener(OnIndexSelectedListener listener) {
		this.listener = listener;
	}

	public final void show() {
		setVisibility(View.VISIBLE);
	}

	public final void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * Drops the listener and the sections, so the indexer no longer holds the screen.
	 */
	public final void recycle() {
		listener = null;
		sections.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (paint == null || sections.isEmpty()) {
			return;
		}
		// Each name gets an equal band: with a height of 260 and 26 sections, each band is 10
		// pixels tall.
		float cell = (float) getHeight() / sections.size();
		float x = getWidth() / 2f;
		// ascent is negative, so this centers the text vertically in its band: with ascent -9 and
		// descent 3 in a 10 pixel band, the baseline is (10 + 9 - 3) / 2 = 8.
		float baseline = (cell - paint.ascent() - paint.descent()) / 2f;
		for (int i = 0; i < sections.size(); i++) {
			canvas.drawText(sections.get(i), x, i * cell + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (sections.isEmpty()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// This uses the same band math as onDraw: y 55 in a 260-tall view with 26 sections
			// gives 5.5, which truncates to 5. The clamp keeps a finger dragged above or below the
			// view on the first or last band.
			int section = (int) (event.getY() * sections.size() / getHeight());
			section = Math.max(0, Math.min(sections.size() - 1, section));
			if (section != selected) {
				selected = section;
				if (listener != null) {
					listener.onIndexSelected(section);
				}
			}
			return true;
		// Up, cancel and any other action end the gesture. Resetting selected lets the next touch
		// report its band even when it is the same one.
		default:
			selected = -1;
			return true;
		}
	}
}
