/*
 * Two-text label holding a contact object: init binds the title and value views, setValueText
 * shows a value with null shown as empty, and the contact is stored as given for callers such as
 * the compose header to read back.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqmail.R;

/**
 * 带标题和内容的标签.
 */
public class QQMailUILabel extends LinearLayout {
	private TextView titleView;
	private TextView valueView;
	/**
	 * Typed as Object, so any value can be stored; it is never shown by this class.
	 */
	private Object contact;

	public QQMailUILabel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QQMailUILabel(Context context) {
		super(context);
	}
	
	public final TextView getTitleView() {
		return titleView;
	}
	
	public final Object getContact() {
		return contact;
	}

	public final void setContact(Object cont) {
		contact = cont;
	}

	
	public final void init() {
		titleView = (TextView) this.findViewById(R.id.qmcompose_label_title);
		valueView = (TextView) this.findViewById(R.id.qmcompose_label_value);
	}

	public final void setValueText(String value) {
		// Null is shown as empty text.
		if (value == null) {
			value = "";
		}
		valueView.setText(value);
	}

	@Override
	public String toString() {
		return "QQMailUILabel: " + titleView.getText();
	}

}
