/*
 * Bottom-anchored dialog of text choices. Items are collected by addItem, and commit turns them
 * into full-width buttons, each bound through ActionSheetItemListener to its index, followed by a
 * cancel button bound to -1. commit must run after the last addItem and before the sheet is shown;
 * items added later get no button.
 */
package com.tencent.qqmail.Utilities.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 底部弹出的操作菜单：addItem加入选项，commit生成按钮，最后一个按钮"取消"关闭菜单。
 * A tap on an item calls the listener with its position; the listener closes the sheet.
 */
public final class ActionSheet extends Dialog {
	/**
	 * Positions passed to the listener index into this list, so getItem maps a tapped position
	 * back to its text.
	 */
	private final ArrayList<String> items = new ArrayList<String>();
	/**
	 * Package-visible and read at tap time by ActionSheetItemListener, so setting it after commit
	 * still works.
	 */
	OnActionSheetItemClickListener listener = null;

	public ActionSheet(Context context) {
		super(context, 2131493071);
	}

	public final void addItem(String item) {
		items.add(item);
	}

	public final String getItem(int position) {
		return items.get(position);
	}

	public final void setListener(OnActionSheetItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Builds the buttons of the items added so far.
	 */
	public final void commit() {
		Context context = getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < items.size(); i++) {
			Button button = new Button(context);
			button.setText(items.get(i));
			button.setOnClickListener(new ActionSheetItemListener(this, i));
			root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		Button cancel = new Button(context);
		cancel.setText("取消");
		// -1 marks the cancel button, which only dismisses the sheet.
		cancel.setOnClickListener(new ActionSheetItemListener(this, -1));
		root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// A second commit replaces the whole view with fresh buttons for all items.
		setContentView(root);
		Window window = getWindow();
		// Set after setContentView, so the sheet sits at the bottom at full width.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
