/*
 * Grid of attachment items that measures with an almost unbounded height, so every row is laid out
 * instead of scrolling inside the grid. init installs a click listener that holds this grid and
 * can reach attachListener.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

public class QMComposeAttach extends GridView {

	AttachItemCallback attachListener;

	public QMComposeAttach(Context context) {
		super(context);
	}

	public QMComposeAttach(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QMComposeAttach(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setAttachListener(AttachItemCallback listener) {
		this.attachListener = listener;
	}

	public final void init() {
		setOnItemClickListener(new ComposeAttachItemClickListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	// 高度不受限制，让所有附件项全部展开
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 fits the 30 bits a MeasureSpec keeps for size, since its top two bits
		// store the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

}
