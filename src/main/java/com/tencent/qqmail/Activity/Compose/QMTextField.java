/*
 * Labeled text input whose label and editor come from its layout in init, which must run before
 * any other method. Focus changes of the editor go through a QMTextFieldFocusAdapter built with
 * this field; the QMTextFieldFocusListener set by setListener is kept for those events.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqmail.R;

/**
 * 带标签的文本输入控件.
 */
public class QMTextField extends LinearLayout {
	// 焦点监听器.
	QMTextFieldFocusListener listener;
	// 标签 TextView.
	private TextView labelView;
	// 编辑区域.
	private EditText editText;

	public QMTextField(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QMTextField(Context context) {
		super(context);
	}
	
	public final void setListener(QMTextFieldFocusListener listener) {
		this.listener = listener;
	}
	
	public final TextView getLabelView() {
		return labelView;
	}

	public final void disableField() {
		// The container, label and editor are all disabled.
		this.setEnabled(false);
		labelView.setEnabled(false);
		editText.setEnabled(false);
	}

	public final EditText getEditText() {
		return editText;
	}

	public final void requestEditFocus() {
		editText.requestFocus();
	}

	public final String getText() {
		return editText.getText().toString();
	}
	//文本初始化,与布局描述文件一致.
	public final void init() {
		labelView = (TextView) this
				.findViewById(R.id.qmcompose_textfield_label);
		editText = (EditText) this
				.findViewById(R.id.qmcompose_textfield_content);
		editText.setFocusable(true);
		// Focusable in touch mode lets a tap give the editor focus.
		editText.setFocusableInTouchMode(true);
		editText.setOnFocusChangeListener(new QMTextFieldFocusAdapter(this));
	}
	public final void setText(String editable) {
		editText.setText(editable);
	}

	@Override
	public String toString() {
		// Reads the label view, so it needs init first.
		return "QMTextField: " + labelView.getText();
	}
}
