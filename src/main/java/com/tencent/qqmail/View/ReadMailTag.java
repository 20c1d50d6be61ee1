/*
 * refresh always clears the old chips first. It then either hides the row or adds one chip per
 * tag. Each chip has white text on a background taken from the tag's colour string and is spaced
 * by a right margin of 4 dp.
 */
package com.tencent.qqmail.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqmail.Model.QMDomain.MailTag;
import com.tencent.qqmail.Model.UIDomain.MailUI;

import java.util.ArrayList;

/**
 * The tags of the shown mail as coloured chips under the subject. Hidden when the mail has none.
 */
public class ReadMailTag extends LinearLayout {

	public ReadMailTag(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ReadMailTag(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void refresh(MailUI mail) {
		removeAllViews();
		ArrayList<MailTag> tags = null;
		if (mail != null && mail.getInformation() != null) {
			tags = mail.getInformation().getTagList();
		}
		// A missing mail, missing information or an empty tag list all hide the row.
		if (tags == null || tags.size() == 0) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				getResources().getDisplayMetrics());
		// The row gets twice the base padding on the sides and the base padding below, so 8 dp and
		// 4 dp.
		setPadding(padding * 2, 0, padding * 2, padding);
		for (int i = 0; i < tags.size(); i++) {
			MailTag tag = tags.get(i);
			TextView chip = new TextView(getContext());
			chip.setText(tag.getName());
			chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			chip.setTextColor(0xffffffff);
			chip.setPadding(padding, padding / 2, padding, padding / 2);
			chip.setBackgroundColor(parseColor(tag.getColor()));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.rightMargin = padding;
			addView(chip, params);
		}
	}

	private static int parseColor(String color) {
		if (color != null && color.length() > 0) {
			try {
				// A missing "#" is added, so "ff0000" becomes "#ff0000". Any string that
				// Color.parseColor rejects, such as a malformed one, falls through to the fixed
				// default colour below, as do null and empty strings.
				return Color.parseColor(color.startsWith("#") ? color : "#" + color);
			} catch (IllegalArgumentException e) {
			}
		}
		return 0xff8fa5c3;
	}
}
