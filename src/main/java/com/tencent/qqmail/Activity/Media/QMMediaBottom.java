/*
 * A bottom bar layout that wraps a single done button. init must run after inflation to find the
 * button before updateButtonText or any other use of button. fromBucket is a plain flag that the
 * owning activity sets and reads.
 */
package com.tencent.qqmail.Activity.Media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Utilities.media.QMMediaIntentType;

public class QMMediaBottom extends FrameLayout {
	public Button button;
	public boolean fromBucket;
	
    public QMMediaBottom(Context context) {
		super(context);
	}
    
    public QMMediaBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
    public QMMediaBottom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
    
    public final void updateButtonText(final QMMediaIntentType intentType, final int selectedCount) {
		// A negative count leaves the button text and state unchanged.
		if (selectedCount < 0) {
    		return;
    	}
		int literal = 2131427547;
		// Push mode uses a different label resource from normal mode.
		if (intentType == QMMediaIntentType.QMMediaIntentType_PUSH) {
			literal = 2131427548;
		}
		String text = getContext().getString(literal);
		// A count of 0 disables the button and shows the bare label; a count of 2 shows the label
		// followed by "(2)" and enables it.
		if (selectedCount == 0) {
			button.setEnabled(false);
		} else {
			text += "(" + selectedCount + ")";
			button.setEnabled(true);
		}
		button.setText(text);
	}
    
    public final void init() {
    	button = (Button) findViewById(R.id.done_btn);
	}
}
