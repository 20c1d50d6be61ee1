/*
 * Shows a mail's recipient addresses as a wrapping row of buttons, one per contact. When the
 * control is editable, an autocomplete input field follows the buttons. The contacts list,
 * contactViews and the leading children are kept at the same index, so adding or removing a
 * contact changes all three together. init must run after the layout children are inflated,
 * because it looks up the input and summary views and wires the listeners that call the static
 * handlers here. Losing focus turns typed text into a contact and collapses the buttons into a
 * comma-separated summary. onMeasure counts wrapped rows and the tallest item, and onLayout steps
 * rows by that lineHeight.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Model.QMDomain.MailContact;
import com.tencent.qqmail.Model.QMDomain.MailGroupContact;
import com.tencent.qqmail.resource.StyleableIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

// 这个类负责处理邮件地址的相关显示
public class MailAddrsViewControl extends RelativeLayout {

	/**
	 * When true, onMeasure counts the input as inputFixedWidth wide for its wrap decision instead
	 * of its measured width.
	 */
	private boolean useFixedWidth = false;
	private int inputFixedWidth;
	/**
	 * The contact button currently drawn as selected; setSelectedView keeps at most one selected.
	 */
	View selectedView;
	boolean editable = false;
	/**
	 * True shows the buttons and the input; false hides them behind summaryText. It only changes
	 * while editable.
	 */
	private boolean expanded = true;

	/**
	 * MailContact entries in display order; entry i matches contactViews entry i and child view i.
	 */
	ArrayList contacts;
	/**
	 * After setGroupContact this holds exactly one group, because it is cleared before each add.
	 */
	private ArrayList groupContacts;
	
	private List contactViews;

	// 折叠时显示的地址摘要
	private TextView summaryText;

	/**
	 * Receives editing-state and contact-change callbacks; every call site checks it for null
	 * first.
	 */
	ComposeAddrListener listener;
	// 地址文本输入框
	AutoCompleteTextView inputView;
	// 输入框在窗口中的位置，用于计算下拉框的水平偏移
	private int[] location = new int[2];
	// 地址自动补全adapter
	MailContactAdapter adapter;

	/**
	 * The tallest child height plus top and bottom margins, computed in onMeasure and reused by
	 * onLayout as the row step.
	 */
	private int lineHeight;
	/**
	 * Left, top, right and bottom item spacing in pixels. Index 0 is added after a wrap, 1 shifts
	 * items down, 2 follows each item, and 1 and 3 both add to lineHeight.
	 */
	protected int[] itemMargins;
	private int itemSpacing;

	public MailAddrsViewControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		contacts = new ArrayList();
		groupContacts = new ArrayList();
		contactViews = new LinkedList();
		itemMargins = new int[] { 0, 0, 0, 0 };

		// Reads four dimensions from the attrGroup2 styleable, keeping 0 for any that is absent.
		// recycle hands the TypedArray back once all four are read.
		TypedArray ta = context.obtainStyledAttributes(attrs,
				StyleableIds.attrGroup2);
		itemMargins[0] = ta.getDimensionPixelSize(0, itemMargins[0]);
		itemMargins[1] = ta.getDimensionPixelSize(1, itemMargins[1]);
		itemMargins[2] = ta.getDimensionPixelSize(2, itemMargins[2]);
		itemMargins[3] = ta.getDimensionPixelSize(3, itemMargins[3]);
		ta.recycle();
	}
	
	/**
	 * Instances created in code read no attributes, so all four margins stay 0.
	 */
	public MailAddrsViewControl(Context context) {
		super(context);
		contacts = new ArrayList();
		groupContacts = new ArrayList();
		contactViews = new LinkedList();
		itemMargins = new int[] { 0, 0, 0, 0 };
	}

	// 输入框焦点变化：失去焦点时把已输入的文字转为联系人，并折叠
	static void onInputFocusChanged(MailAddrsViewControl control,
			boolean hasFocus) {
		String text = control.inputView.getEditableText().toString();
		if (!hasFocus && text.trim().length() > 0) {
			control.addContactFromText(text);
		}
		control.setSelectedView(null);
		if (hasFocus) {
			if (control.listener != null) {
				control.listener.onEditableChanged(true);
			}
			control.setExpanded(true);
			return;
		}
		if (control.listener != null) {
			control.listener.onEditableChanged(false);
		}
		control.setExpanded(false);
	}

	// 点击地址按钮：可编辑时选中该按钮，否则通知监听者
	static void onContactTouched(MailAddrsViewControl control, View view) {
		// When editable, the touched button is selected and the cursor is hidden so only the
		// selection shows. When read-only, the selection is cleared and onSendStart is called
		// instead.
		if (control.editable) {
			control.setSelectedView(view);
			if (control.inputView != null) {
				control.inputView.setCursorVisible(false);
			}
		} else {
			control.setSelectedView(null);
			if (control.listener != null) {
				control.listener.onSendStart();
			}
		}
	}

	public final void setAdapter(MailContactAdapter adapter) {
		// Ignored unless init(true) found the input view and the adapter is non-null.
		if (inputView != null && adapter != null) {
			this.adapter = adapter;
			inputView.setAdapter(adapter);
		}
	}

	public final void setListener(ComposeAddrListener l) {
		this.listener = l;
	}

	public final void setGroupContact(MailGroupContact mailgroupcontact) {
		// 同一个群组已添加则忽略
		for (Iterator iterator = groupContacts.iterator(); iterator.hasNext();) {
			// A new group is rejected when either its id or its name matches a stored group;
			// existing contacts are then left untouched.
			MailGroupContact prev = (MailGroupContact) iterator.next();
			if (prev.getGid().equals(mailgroupcontact.getGid()))
				return;
			if (prev.getName().equals(mailgroupcontact.getName()))
				return;
		}

		// An accepted group replaces every contact and group and appears as one button, built from
		// a contact that carries only the group name as nick.
		clearContacts();
		groupContacts.clear();
		groupContacts.add(mailgroupcontact);
		MailContact tempcontact = new MailContact();
		tempcontact.setNick(mailgroupcontact.getName());
		addContact(tempcontact);
	}

	private void clearContacts() {
		// removeAllViews drops every child, including the input and summary views, not only the
		// contact buttons.
		removeAllViews();
		contacts.clear();
		contactViews.clear();
	}

	// 添加收件人等地址
	public final void addContact(MailContact contact) {

		// 首先排除同一个收件人添加多次

		if (contact != null) {

			boolean sameContact = false;
			Iterator iter = contacts.iterator();

			while (iter.hasNext()) {
				MailContact tmpContact = (MailContact) iter.next();
				if (tmpContact.getAddress().equalsIgnoreCase(
						contact.getAddress())) {
					sameContact = true;
					break;
				}
			}

			if (!sameContact) {
				// A contact whose display text is null or empty is also skipped, and no view is
				// created for it.
				if (contact.showText() != null
						&& !"".equals(contact.showText())) {

					// The button is taken out of its inflated template because a view that already
					// has a parent cannot be added to another layout.
					ViewGroup contactItem = (ViewGroup) View.inflate(
							getContext(), R.layout.compose_addr_item, null);
					Button contactView = (Button) contactItem
							.findViewById(R.id.addr_btn);

					// 从模板布局中取出按钮
					contactItem.removeView(contactView);

					contactView.setText(contact.showText());
					contactView.setCompoundDrawables(null, null, null, null);

					// The tag lets touch handlers map a button back to its MailContact.
					contactView.setTag(contact);

					// Inserting at contacts.size() before the list grows puts the new button right
					// after the existing buttons and ahead of the input; with 2 contacts it
					// becomes child 2.
					addView(contactView, contacts.size());
					contactViews.add(contactView);

					contacts.add(contact);

					contactView
							.setOnTouchListener(new MailAddrsTouchListener(
									this, contactView));

					if (listener != null) {
						listener.onSendEnd();
					}

				}
			}

		}
	}

	/**
	 * Removes only the first contact whose address matches ignoring case. Index i is used for the
	 * child view, contacts and contactViews alike, and nothing happens when there is no match.
	 */
	public final void removeContact(MailContact contact) {
		int index = 0;
		while (index < contacts.size()) {
			MailContact tmpContact = (MailContact) contacts.get(index);
			if (contact.getAddress()
					.equalsIgnoreCase(tmpContact.getAddress())) {
				removeViewAt(index);
				contacts.remove(index);
				contactViews.remove(index);

				if (listener != null) {
					listener.onSendEnd();
				}
				break;
			}
			index++;
		}
	}

	/**
	 * Each contact goes through addContact's duplicate and empty-text checks in order; a null list
	 * is ignored, and there is one invalidate at the end.
	 */
	public final void addContacts(List contacts) {
		if (contacts == null)
			return;
		Iterator iterator = contacts.iterator();
		while (iterator.hasNext()) {
			MailContact mailcontact = (MailContact) iterator.next();
			addContact(mailcontact);
		}
		invalidate();
	}

	public final ArrayList getGroupContacts() {
		return groupContacts;
	}

	public final AutoCompleteTextView getInputView() {
		return inputView;
	}

	public final boolean isEditable() {
		return editable;
	}

	public final boolean isDropDownShowing() {
		// The input is null when read-only, so this reports false.
		if (inputView == null)
			return false;
		return inputView.isPopupShowing();
	}

	public final boolean isExpanded() {
		return expanded;
	}

	final void addContactFromText(String contactAddress) {
		// The input is cleared before adding even when addContact then skips the text as a
		// duplicate; the trimmed text is passed as both constructor arguments.
		contactAddress = contactAddress.trim();
		if (contactAddress.length() == 0)
			return;
		clearInputText();
		addContact(new MailContact(contactAddress, contactAddress));
	}

	public final void clearInputFocus() {
		inputView.clearFocus();
	}

	public final boolean requestInputFocus() {
		// A read-only control returns false without touching the input. Otherwise the input is
		// shown with its cursor, the keyboard is requested, and the result of requestFocus is
		// returned.
		if (!editable) {
			return false;
		} else {
			setSelectedView(null);
			inputView.setVisibility(View.VISIBLE);
			inputView.setCursorVisible(true);
			boolean focused = inputView.requestFocus();
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService("input_method");
			imm.showSoftInput(inputView, 0);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
			return focused;
		}
	}

	public final void postFocusDelayed() {
		// Runs MailAddrsRefreshTask on the UI thread after 100 ms.
		postDelayed(new MailAddrsRefreshTask(this), 100L);
	}

	public final void showDropDown() {
		// The dropdown is only shown when the control is editable, the popup is not already open
		// and the input is non-empty; its offset is aligned first.
		if (!editable
				|| inputView.isPopupShowing()
				|| "".equals(inputView.getText().toString())) {
			return;
		} else {
			alignDropDown();
			inputView.showDropDown();
			return;
		}
	}

	public final void clearInputText() {
		inputView.setText("");
	}

	public final boolean isInputEmpty() {
		Editable editable1;
		boolean result;
		editable1 = inputView.getText();
		// A null or zero-length text counts as empty; whitespace alone counts as not empty.
		if (editable1 != null && editable1.toString().length() > 0) {
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	public final ArrayList getContacts() {
		return contacts;
	}

	public final void init(boolean editable) {

		this.editable = editable;
		// Both sizes are read from resources in pixels.
		itemSpacing = (int) getResources().getDimensionPixelSize(
				R.dimen.compose_addrs_split);
		inputFixedWidth = (int) getResources().getDimensionPixelSize(
				R.dimen.compose_addrs_input_width);

		if (this.editable) {
			// 地址输入框
			inputView = (AutoCompleteTextView) findViewById(R.id.addr_auto_tv);

			// 折叠下的收件人邮件地址列表
			summaryText = (TextView) findViewById(R.id.addr_text);
			if (inputView != null) {

				// 匹配联系人，弹出 dropdown
				inputView
						.setDropDownBackgroundResource(R.drawable.addr_spinner_drop);
				DropDownClickListener dropDownClickListener = new DropDownClickListener(
						this);

				// The same listener serves taps on the whole control and on the input, so both
				// reach one handler.
				setOnClickListener(dropDownClickListener);
				inputView.setOnClickListener(dropDownClickListener);
				inputView.setOnFocusChangeListener(new AddrFocusListener(this));
				inputView.setOnKeyListener(new AddrKeyListener(this));
				inputView.addTextChangedListener(new MailAddrsTextWatcher(this));
				inputView
						.setOnEditorActionListener(new MailAddrsEditorActionListener(
								this));
				inputView.setOnItemClickListener(new MailAddrsItemClickListener(
						this));
			}
		} else {
			// In read-only mode the input is dropped and clearContacts removes every child.
			inputView = null;
			clearContacts();
		}
	}

	public final void setExpanded(boolean isDrop) {
		// Ignored when read-only; otherwise summaryText must have been found by init.
		if (editable) {
			expanded = isDrop;
			if (isDrop) {
				summaryText.setVisibility(GONE);
				Iterator iter = contactViews.iterator();
				while (iter.hasNext()) {
					View contactBtn = (View) iter.next();
					contactBtn.setVisibility(VISIBLE);
				}
			} else {
				// Builds the summary from display texts, e.g. "Ann" and "Bob" give "Ann, Bob".
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < contacts.size(); i++) {
					MailContact contact = (MailContact) contacts.get(i);
					if (i != 0) {
						sb.append(", ");
					}
					sb.append(contact.showText());
				}
				String summary = sb.toString();

				Iterator iter = contactViews.iterator();
				while (iter.hasNext()) {
					View contactBtn = (View) iter.next();
					contactBtn.setVisibility(GONE);
				}

				summaryText.setText(summary);
				summaryText.setVisibility(VISIBLE);
			}
		}
	}

	final void setSelectedView(View view) {
		// The previous view is deselected first, so at most one view stays selected; passing null
		// clears the selection.
		if (selectedView != null)
			selectedView.setSelected(false);
		selectedView = view;
		if (selectedView != null)
			selectedView.setSelected(true);
	}

	final void alignDropDown() {
		if (!editable) {
			return;
		} else {
			// location receives the input's x and y in the window. Offsetting the dropdown by -x
			// moves it to the window's left edge; an input at x=120 gets an offset of -120.
			inputView.getLocationInWindow(location);
			inputView.setDropDownHorizontalOffset(-location[0]);
			return;
		}
	}

	@Override
	protected void onLayout(boolean flag, int l, int t, int parentWidth,
			int parentHeight) {

		boolean collapsed = !expanded; // 记录下收件人框是否折叠
		// The width is the right edge minus the left edge. Children are placed left to right and
		// wrap the same way onMeasure counted, so the row counts agree.
		int width = parentWidth - l;
		int xPos = getPaddingLeft();
		int yPos = getPaddingTop();

		int childCount = getChildCount();
		View child;
		for (int i = 0; i < childCount; i++) {
			child = getChildAt(i);
			// 首先需要判断视图的隐藏情况，如果隐藏，该视图不需要进行layout
			if (child.getVisibility() == View.GONE) {
				continue;
			}

			// 折叠时输入框不参与布局
			if (collapsed && child == inputView) {
				continue;
			}

			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			// 如果需要换行了
			if (xPos + childWidth + itemMargins[0] > width) {
				xPos = getPaddingLeft() + itemMargins[0];
				yPos += lineHeight;
			}

			// The top margin shifts each child down inside its row, and the right margin is added
			// after it.
			child.layout(xPos, yPos + itemMargins[1], xPos + childWidth,
					childHeight + yPos + itemMargins[1]);
			xPos += childWidth + itemMargins[2];
		}

	}

	/**
	 * Simulates onLayout's wrapping to count rows, so the wrapped height is known before any
	 * layout.
	 */
	protected void onMeasure(int withMeasureSpec, int heightMeasureSpec) {

		lineHeight = 0;

		boolean collapsed = !expanded;

		int viewCount = getChildCount();
		View childView;
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rows = 1;
		// maxWidth is the spec width minus both paddings, and x starts at the left padding.
		int maxWidth = MeasureSpec.getSize(withMeasureSpec) - x
				- getPaddingRight();
		int maxHeight;
		int ySize = MeasureSpec.getSize(heightMeasureSpec) - y
				- getPaddingBottom();

		int heightMeasure = 0;
		// Children get the remaining height under AT_MOST or EXACTLY; any other mode passes an
		// unspecified spec of size 0.
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode == MeasureSpec.AT_MOST) {
			heightMeasure = MeasureSpec.makeMeasureSpec(ySize,
					MeasureSpec.AT_MOST);
		} else if (heightMode == MeasureSpec.EXACTLY) {
			heightMeasure = MeasureSpec.makeMeasureSpec(ySize,
					MeasureSpec.EXACTLY);
		} else {
			heightMeasure = MeasureSpec.makeMeasureSpec(0, 0);
		}

		for (int i = 0; i < viewCount; i++) {
			childView = getChildAt(i);
			if (childView.getVisibility() == View.GONE
					|| (collapsed && childView == inputView)) {
				continue;
			}
			// The input is measured twice: first for the width it wants, then exactly to fill the
			// rest of the row, but never narrower than it wants. With maxWidth 400, x 250 and
			// margin 10, 140 is available; a wanted 100 gets 140, while a wanted 200 gets 200 and
			// wraps.
			if (childView == inputView) {
				// 测试最大宽度
				childView.measure(MeasureSpec.makeMeasureSpec(maxWidth,
						MeasureSpec.AT_MOST), heightMeasure);
				int wanted = childView.getMeasuredWidth();
				int maxAvailable = maxWidth - x - itemMargins[0];
				// A negative value means the row has already passed the limit, so the full width
				// is used.
				if (maxAvailable < 0) {
					maxAvailable = maxWidth;
				}

				if (maxAvailable < wanted) {
					maxAvailable = wanted;
				}

				childView.measure(MeasureSpec.makeMeasureSpec(maxAvailable,
						MeasureSpec.EXACTLY), heightMeasure);
			} else {
				childView.measure(MeasureSpec.makeMeasureSpec(maxWidth,
						MeasureSpec.AT_MOST), heightMeasure);
			}

			int childWidth;
			if (useFixedWidth && childView == inputView) {
				childWidth = inputFixedWidth;
			} else {
				childWidth = childView.getMeasuredWidth();
			}

			int childHeight = childView.getMeasuredHeight();
			// lineHeight grows across all rows, so every row is as tall as the tallest item.
			lineHeight = Math.max(lineHeight, childHeight + itemMargins[1]
					+ itemMargins[3]);

			// 放不下则换行
			if (x + childWidth + itemMargins[0] > maxWidth) {
				x = getPaddingLeft() + itemMargins[0];
				rows++;
			}

			x += childWidth + itemMargins[2];
		}
		// Under EXACTLY the height stays the given size less top and bottom padding.
		maxHeight = ySize;
		// For UNSPECIFIED or AT_MOST the height wraps the rows: onLayout gives each row the final
		// lineHeight, so it is the top padding plus rows lineHeights plus the bottom padding.
		if (heightMode == 0 || (heightMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST)) {
			// Example: paddings of 10, 2 rows and lineHeight 40 give 10 + 80 + 10 = 100.
			maxHeight = y + rows * lineHeight + getPaddingBottom();
		}

		// The width reported is maxWidth, which is the spec width with both paddings already
		// subtracted.
		setMeasuredDimension(maxWidth, maxHeight);
	}
}
