/*
 * Chained setters collect the title, message, button labels and listeners, and create builds a new
 * ThemedDialog from whatever is set at that moment. create inflates the given layout under a
 * vertical root. It adds a title TextView above the layout and a message TextView below it when
 * the layout has none, fills them, and then adds a row with the negative button before the
 * positive one. The negative button reads its listener through the builder, while the positive
 * button gets the listener held at create time.
 */
package com.tencent.qqmail.Utilities.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 对话框构造器：把给定的布局放进ThemedDialog，填上标题和说明，并在下方加上按钮。
 * The layout's TextView 2131296342 (0x7f090056) is the title and 2131296343 (0x7f090057) the
 * message; where the layout has none, the builder adds one. The buttons are always added by the
 * builder; their listeners close the dialog themselves.
 */
public final class DialogBuilder {
	/**
	 * Both ids are looked up in the inflated layout, and any view found with them must be a
	 * TextView, because create casts it.
	 */
	private static final int TITLE_ID = 2131296342;
	private static final int MESSAGE_ID = 2131296343;

	private final Context context;
	private String title = null;
	private String message = null;
	private String positiveText = null;
	private DialogInterface.OnClickListener positiveListener = null;
	private String negativeText = null;
	/**
	 * Package-visible so that CancelClickListener, which is given this builder, can read it when
	 * the button is tapped.
	 */
	DialogInterface.OnClickListener negativeListener = null;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public final DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public final DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public final DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}

	/**
	 * The resource string is resolved now, through this builder's context.
	 */
	public final DialogBuilder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
		return setPositiveButton(context.getString(textRes), listener);
	}

	public final DialogBuilder setPositiveButtonText(String text, DialogInterface.OnClickListener listener) {
		return setPositiveButton(text, listener);
	}

	public final DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		this.negativeText = text;
		this.negativeListener = listener;
		return this;
	}

	/**
	 * A negative button labelled "取消".
	 */
	public final DialogBuilder setCancelButton(DialogInterface.OnClickListener listener) {
		return setNegativeButton("取消", listener);
	}

	public final ThemedDialog createWithLayout(int layoutId) {
		return create(layoutId);
	}

	public final ThemedDialog create(int layoutId) {
		ThemedDialog dialog = new ThemedDialog(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// The root is used as the parent only to resolve the layout's params. The view is added by
		// hand below with explicit params.
		View content = LayoutInflater.from(context).inflate(layoutId, root, false);

		// The fallback title goes above the content, so a title appears at the top even when the
		// layout lacks one.
		if (content.findViewById(TITLE_ID) == null) {
			TextView titleView = new TextView(context);
			titleView.setId(TITLE_ID);
			root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The fallback message view is added only when a message is set, and it goes below the
		// content.
		if (message != null && content.findViewById(MESSAGE_ID) == null) {
			TextView messageView = new TextView(context);
			messageView.setId(MESSAGE_ID);
			root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		// This finds the layout's own title view or the one added above; one of them always
		// exists.
		TextView titleView = (TextView) root.findViewById(TITLE_ID);
		if (title != null) {
			titleView.setText(title);
		} else {
			// Without a title, even a title view from the layout is hidden.
			titleView.setVisibility(View.GONE);
		}
		// This lookup cannot miss, because a message view was added above whenever the layout has
		// none.
		if (message != null) {
			((TextView) root.findViewById(MESSAGE_ID)).setText(message);
		}

		// With neither label set, no button row is added.
		if (positiveText != null || negativeText != null) {
			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			if (negativeText != null) {
				Button negative = new Button(context);
				negative.setText(negativeText);
				// Gets the builder, not the listener, so the negative listener is read when the
				// button is clicked.
				negative.setOnClickListener(new CancelClickListener(this, dialog));
				// Width 0 with weight 1 splits the row equally between two buttons; a single
				// button fills it.
				buttons.addView(negative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
			if (positiveText != null) {
				Button positive = new Button(context);
				positive.setText(positiveText);
				// The positive listener is captured here, so setting a new one after create does
				// not affect this dialog.
				positive.setOnClickListener(new PositiveClickListener(positiveListener, dialog));
				buttons.addView(positive, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
			root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		dialog.setContentView(root);
		return dialog;
	}
}
