/*
 * Lays children out left to right and wraps to a new row when the next child would pass the width.
 * paddings[0] indents wrapped rows and counts in the overflow check. paddings[1] and paddings[3]
 * add to the row height. paddings[2] is the gap after each child. onMeasure sets lineHeight and
 * onLayout reads it, so layout depends on a measure pass coming first.
 */
package com.tencent.qqmail.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqmail.resource.StyleableIds;

public class FloatLayout extends ViewGroup {
    /**
     * Always four entries, indexed as described above, and zero unless set from attributes.
     */
    protected int[] paddings;
    private int lineHeight;

    public FloatLayout(Context context) {
        super(context);
        paddings = (new int[] {
            0, 0, 0, 0
        });
    }

    /**
     * paddings is read from the attributes here. The single-argument constructor sets it to
     * zeros, since onLayout and onMeasure read it.
     */
    public FloatLayout(Context context, AttributeSet attrset) {
        super(context, attrset);
        paddings = (new int[] {
            0, 0, 0, 0
        });
        // Attribute indices 0 to 3 fill paddings slots 0 to 3, with the zeros above as defaults.
        // recycle must come after the last read.
        android.content.res.TypedArray typedarray = context.obtainStyledAttributes(attrset, StyleableIds.attrGroup1);
        paddings[0] = typedarray.getDimensionPixelSize(0, paddings[0]);
        paddings[1] = typedarray.getDimensionPixelSize(1, paddings[1]);
        paddings[2] = typedarray.getDimensionPixelSize(2, paddings[2]);
        paddings[3] = typedarray.getDimensionPixelSize(3, paddings[3]);
        typedarray.recycle();
    }

    /**
     * Every row advances y by the same lineHeight, the tallest child plus paddings[1] and
     * paddings[3] as measured.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int index = 0; index < getChildCount(); index++) {
            View view = getChildAt(index);
            // 8 is View.GONE, so GONE children take no space, while INVISIBLE children still do.
            if (view.getVisibility() != 8) {
                int childWidth = view.getMeasuredWidth();
                int childHeight = view.getMeasuredHeight();
                if (x + childWidth + paddings[0] > width) {
                    x = getPaddingLeft() + paddings[0];
                    y += lineHeight;
                }
                view.layout(x, y, x + childWidth, childHeight + y);
                x += childWidth + paddings[2];
            }
        }

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reset before each pass, so a height from an earlier pass does not carry over.
        lineHeight = 0;
        int childCount = getChildCount();
        int widthSize = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = (widthSize - getPaddingLeft()) - getPaddingRight();
        int heightSize = android.view.View.MeasureSpec.getSize(heightMeasureSpec);
        int maxHeight = (heightSize - getPaddingTop()) - getPaddingBottom();
        int startX = getPaddingLeft();
        int startY = getPaddingTop();
        int childHeightSpec;
        // 0x80000000 is MeasureSpec.AT_MOST and 0 is UNSPECIFIED. Children get an at-most height
        // only when this view has one, otherwise their height is unbounded.
        if (android.view.View.MeasureSpec.getMode(heightMeasureSpec) == 0x80000000)
            childHeightSpec = android.view.View.MeasureSpec.makeMeasureSpec(maxHeight, 0x80000000);
        else
            childHeightSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, 0);
        int x = startX;
        int y = startY;
        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            if (view.getVisibility() != 8) {
                view.measure(android.view.View.MeasureSpec.makeMeasureSpec(maxWidth, 0x80000000), childHeightSpec);
                int childWidth = view.getMeasuredWidth();
                lineHeight = Math.max(lineHeight, view.getMeasuredHeight() + paddings[1] + paddings[3]);
                // For example, with maxWidth 300, children 100 wide, left padding 0 and
                // paddings[0] and [2] at 10: x goes 0, 110, 220, and then 220 + 100 + 10 = 330
                // wraps the third child. y advances by the largest height seen so far.
                if (x + childWidth + paddings[0] > maxWidth) {
                    x = getPaddingLeft() + paddings[0];
                    y += lineHeight;
                }
                x += childWidth + paddings[2];
            }
        }

        int height;
        // Unspecified height uses the content height. AT_MOST uses the content height capped at
        // maxHeight. EXACTLY uses maxHeight.
        if (android.view.View.MeasureSpec.getMode(heightMeasureSpec) == 0)
            height = y + lineHeight;
        else if (android.view.View.MeasureSpec.getMode(heightMeasureSpec) == 0x80000000 && y + lineHeight < maxHeight)
            height = y + lineHeight;
        else
            height = maxHeight;
        // The measured width is always the available width minus horizontal padding, whatever the
        // children need.
        setMeasuredDimension(maxWidth, height);
    }
}
