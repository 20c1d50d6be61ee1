/*
 * init builds a first row holding the sender line and the attachment and resize buttons, then adds
 * the recipient line, the copy line and the date below it. bindMail, which refresh simply calls,
 * records the expanded flag, relabels the resize button and fills every line from the mail's
 * information. Nothing in this class changes the flag on a tap. The view changes only when
 * bindMail or refresh is called again with a new value.
 */
package com.tencent.qqmail.View;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqmail.Model.QMDomain.MailContact;
import com.tencent.qqmail.Model.UIDomain.MailUI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Sender, recipients and date of the read-mail header. Collapsed it shows the sender and the
 * date; expanded it also shows the recipient and copy lists with addresses. The "详情"/"隐藏"
 * button and the attachment button only report their taps to the listeners the screen sets.
 */
public class ReadMailDetailView extends LinearLayout {
	private boolean expanded = false;
	private ReadMailDetailInformationView fromView;
	private ReadMailDetailInformationView toView;
	private ReadMailDetailInformationView ccView;
	private TextView dateView;
	private Button resizeButton;
	private Button attachButton;

	public ReadMailDetailView(Context context) {
		super(context);
		init(context);
	}

	public ReadMailDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getResources().getDisplayMetrics());
		// Padding is 10 dp on the sides and half of that at the bottom, with none on top.
		setPadding(padding, 0, padding, padding / 2);

		LinearLayout firstRow = new LinearLayout(context);
		firstRow.setOrientation(HORIZONTAL);
		fromView = new ReadMailDetailInformationView(context);
		// A width of 0 with a weight of 1 lets the sender line take whatever width the two buttons
		// leave.
		firstRow.addView(fromView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		attachButton = new Button(context);
		attachButton.setText("附件");
		attachButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		// The button stays hidden until bindMail finds an attachment.
		attachButton.setVisibility(GONE);
		firstRow.addView(attachButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		resizeButton = new Button(context);
		resizeButton.setText("详情");
		resizeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		firstRow.addView(resizeButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(firstRow, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		toView = new ReadMailDetailInformationView(context);
		addView(toView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		ccView = new ReadMailDetailInformationView(context);
		addView(ccView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		dateView = new TextView(context);
		dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		dateView.setTextColor(0xff808080);
		addView(dateView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setResizeWebViewClickListener(View.OnClickListener listener) {
		resizeButton.setOnClickListener(listener);
	}

	public void setScrollToToolBarClickListener(View.OnClickListener listener) {
		attachButton.setOnClickListener(listener);
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * The header keeps one state: the expanded details (with full addresses) are the edit state.
	 */
	public boolean isEditAvatar() {
		return expanded;
	}

	public void refresh(MailUI mail, boolean expanded) {
		bindMail(mail, expanded);
	}

	public void bindMail(MailUI mail, boolean expanded) {
		this.expanded = expanded;
		resizeButton.setText(expanded ? "隐藏" : "详情");
		// With no mail or no information, only the flag and the button label change. The lines
		// keep whatever the last bound mail put there.
		if (mail == null || mail.getInformation() == null) {
			return;
		}
		// The single sender is wrapped in a list so it can reuse setContacts. A missing sender
		// leaves just the label.
		ArrayList<MailContact> from = new ArrayList<MailContact>();
		if (mail.getInformation().getFrom() != null) {
			from.add(mail.getInformation().getFrom());
		}
		fromView.setContacts("发件人：", from, expanded);
		ArrayList<MailContact> toList = mail.getInformation().getToList();
		ArrayList<MailContact> ccList = mail.getInformation().getCcList();
		toView.setContacts("收件人：", toList, expanded);
		// The recipient and copy lines show only when the view is expanded and the list is not
		// empty. While collapsed they are still filled but hidden.
		toView.setVisibility(expanded && toList != null && toList.size() > 0 ? VISIBLE : GONE);
		ccView.setContacts("抄送：", ccList, expanded);
		ccView.setVisibility(expanded && ccList != null && ccList.size() > 0 ? VISIBLE : GONE);
		Date date = mail.getInformation().getDate();
		// Expanded, the date uses the year, month and day characters and includes seconds.
		// Collapsed, it uses the numeric form down to the minute. Both use the default time zone,
		// and a missing date clears the line.
		dateView.setText(date == null ? "" : "时间：" + new SimpleDateFormat(
				expanded ? "yyyy年M月d日 HH:mm:ss" : "yyyy-MM-dd HH:mm").format(date));
		// Either a normal or a big attachment is enough to show the attachment button.
		boolean hasAttach = (mail.getInformation().getAttachList() != null && mail.getInformation().getAttachList().size() > 0)
				|| (mail.getInformation().getBigAttachList() != null && mail.getInformation().getBigAttachList().size() > 0);
		attachButton.setVisibility(hasAttach ? VISIBLE : GONE);
	}
}
