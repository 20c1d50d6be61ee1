/*
 * init lays out a bold 18 sp subject that takes the row's free width, followed by a star glyph
 * that starts hidden. refresh rewrites both from the given mail.
 */
package com.tencent.qqmail.View;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqmail.Model.UIDomain.MailUI;

/**
 * Subject line of the read-mail header, with a star mark for starred mail.
 */
public class ReadMailTitle extends LinearLayout {
	private TextView subjectView;
	private TextView starView;

	public ReadMailTitle(Context context) {
		super(context);
		init(context);
	}

	public ReadMailTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getResources().getDisplayMetrics());
		setPadding(padding, padding, padding, padding / 2);
		subjectView = new TextView(context);
		subjectView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		subjectView.setTypeface(Typeface.DEFAULT_BOLD);
		subjectView.setTextColor(0xff000000);
		// A width of 0 with a weight of 1 keeps the star at the right end however long the subject
		// is.
		addView(subjectView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		starView = new TextView(context);
		starView.setText("\u2605");
		starView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		starView.setTextColor(0xffffa800);
		starView.setVisibility(GONE);
		addView(starView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Shows the subject of the mail shown and its star.
	 */
	public void refresh(MailUI mail, boolean titleRefresh) {
		// Without a mail or its information, the previous subject and star stay on screen.
		if (mail == null || mail.getInformation() == null) {
			return;
		}
		String subject = mail.getInformation().getSubject();
		if (subject == null || subject.length() == 0) {
			// An empty or missing subject shows a fixed placeholder instead of a blank line.
			subject = "(无主题)";
		}
		subjectView.setText(subject);
		// The star shows only when the status exists and is starred. Otherwise it is GONE and
		// takes no space, so the subject keeps the whole row.
		starView.setVisibility(mail.getStatus() != null && mail.getStatus().isStarred() ? VISIBLE : GONE);
	}
}
