/*
 * setContacts rebuilds the contact column from scratch on every call, with one flat, link-styled
 * button per contact, so repeated calls never stack old buttons. The label keeps its natural
 * width, and the column takes the rest of the row through a width of 0 and a weight of 1.
 */
package com.tencent.qqmail.View;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqmail.Model.QMDomain.MailContact;

import java.util.ArrayList;

/**
 * One address line of the mail header ("发件人", "收件人", "抄送"): a label and one button per
 * contact. A tap on a contact posts it (ContactClickListener).
 */
public class ReadMailDetailInformationView extends LinearLayout {
	private TextView labelView;
	private LinearLayout contactsView;

	public ReadMailDetailInformationView(Context context) {
		super(context);
		init(context);
	}

	public ReadMailDetailInformationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		labelView = new TextView(context);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		labelView.setTextColor(0xff808080);
		addView(labelView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		contactsView = new LinearLayout(context);
		contactsView.setOrientation(VERTICAL);
		addView(contactsView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
	}

	/**
	 * Shows the label and the contacts; with showAddress the address follows each name.
	 */
	public void setContacts(String label, ArrayList<MailContact> contacts, boolean showAddress) {
		labelView.setText(label);
		contactsView.removeAllViews();
		// A null list leaves only the label showing, because the old buttons are already removed.
		if (contacts == null) {
			return;
		}
		for (int i = 0; i < contacts.size(); i++) {
			MailContact contact = contacts.get(i);
			Button button = new Button(getContext());
			String name = contact.getName();
			// An empty or missing name falls back to the address.
			if (name == null || name.length() == 0) {
				name = contact.getAddress();
			}
			// The address is appended in angle brackets only when it adds something. A contact
			// whose name fell back to its address shows that address once, not twice.
			if (showAddress && contact.getAddress() != null && !contact.getAddress().equals(name)) {
				name = name + " <" + contact.getAddress() + ">";
			}
			button.setText(name);
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			button.setTextColor(0xff2a5b9c);
			// A transparent background, zero padding and zero minimum heights make each button
			// look and size like plain text in a list.
			button.setBackgroundColor(0x00000000);
			button.setPadding(0, 0, 0, 0);
			button.setMinHeight(0);
			button.setMinimumHeight(0);
			button.setGravity(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL);
			// Each button keeps its own contact, so a tap reports exactly the contact it shows.
			button.setOnClickListener(new ContactClickListener(this, contact));
			contactsView.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
