/*
 * A LinearLayout that picks its orientation before each measure. It adds up the text widths of all
 * children, measured with a Paint at each child's text size. It goes horizontal if the available
 * width is greater, otherwise vertical. Every child must be a TextView, or the cast throws
 * ClassCastException.
 */
package com.tencent.qqmail.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MeasureLinearlayout extends LinearLayout {

	public MeasureLinearlayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		float stringWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			TextView v = (TextView) getChildAt(i);
			Paint p1 = new Paint();
			p1.setTextSize(v.getTextSize());
			stringWidth += p1.measureText(v.getText().toString());
		}
		// For example, width 480 with texts of 200 and 250 gives horizontal, while 200 and 300
		// gives vertical.
		if (width > stringWidth) {
			this.setOrientation(LinearLayout.HORIZONTAL);
		} else {
			this.setOrientation(LinearLayout.VERTICAL);
		}

		// The orientation is set before super.onMeasure, so this pass already measures with it.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
