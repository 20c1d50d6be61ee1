/*
 * Bottom bar holding the send button. init finds the button and gives it a click listener that
 * holds this footer and can reach footerListener, so setSendEnabled needs init first. recycle
 * drops both the listener and the button, so init must run again before the footer is reused.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.qqmail.R;

public class QMComposeFooter extends LinearLayout {

	private Button sendButton;

	private static String TAG = "tower";

	ComposeDoneListener footerListener;

	public QMComposeFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public QMComposeFooter(Context context) {
		super(context);
	}

	public final void setFooterListener(ComposeDoneListener listener) {
		this.footerListener = listener;
	}

	public final void init() {
		sendButton = (Button) findViewById(R.id.compose_send);
		sendButton.setOnClickListener(new ComposeFooterClickListener(this));

	}

	public final void setSendEnabled(boolean enabled) {
		sendButton.setEnabled(enabled);
	}

	public final void recycle() {
		footerListener = null;
		sendButton = null;
	}

}
