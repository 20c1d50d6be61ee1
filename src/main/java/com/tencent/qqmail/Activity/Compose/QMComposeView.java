/*
 * Hosts the compose screen in a scroll view: a QMComposeHeader, the body EditText and an
 * attachment grid, all looked up in initWithMode, which must run before the other methods and sets
 * the send mode and the body's starting text. It implements the header and attachment callbacks,
 * moves focus from field to field, and relays events to a ComposeViewListener when one is set. It
 * also adjusts the scroll position so the body cursor or a given view stays within a visible
 * height, blocks scrolling in feedback mode, and records the first measured height to tell whether
 * the keyboard is shown.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Model.QMDomain.MailContact;
import com.tencent.qqmail.Model.QMDomain.MailGroupContact;
import com.tencent.qqmail.Settings.UserPreferences;
import com.tencent.qqmail.Utilities.ActionTracker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 撰写邮件组件。由 QMComposeHeader，正文编辑区和附件控件组成。
 */
public class QMComposeView extends ScrollView implements AttachItemCallback,
		ComposeHeaderListener {

	// 头部区域.
	private QMComposeHeader header;
	// 编辑区域. 即邮件正文编辑区域.
	EditText contentEdit;
	// 当前邮件的发送模式.
	private MailSendType sendMode;
	// ComposeViewListener 接口回调.
	ComposeViewListener callback;
	// 联系人列表.
	private ArrayList contacts;
	// 附件添加控件.
	private QMComposeAttach attachGrid;
	// 能否滑动. 反馈模式下不能滑动.
	private boolean scrollEnabled;
	// 视图初始高度
	private int fullHeight = 0;

	/**
	 * Updated in onSizeChanged, only while a callback is set.
	 */
	private boolean keyboardShown = false;
	
	
	public QMComposeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QMComposeView(Context context) {
		super(context);
	}

	public QMComposeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void scrollToCursor(int visibleHeight) {

		// 反馈模式下回到顶部
		if (sendMode == MailSendType.t_SEND_FEEDBACK_MAIL) {
			this.smoothScrollTo(0, 0);

			// 普通模式下,滚动到光标所在位置.
		} else {
			int cursor = contentEdit.getSelectionEnd();
			// A cursor at 0 or -1 (no selection) leaves the scroll unchanged.
			if (cursor > 0) {
				int toMoveTo = 0;
				String text = contentEdit.getText().toString();
				// Clamps the cursor so substring cannot go past the text.
				if (cursor > text.length() || cursor < 0) {
					cursor = text.length();
				}
				text = text.substring(0, cursor);

				int width = contentEdit.getWidth()
						- contentEdit.getPaddingLeft()
						- contentEdit.getPaddingRight();

				float textSize = contentEdit.getTextSize();
				// The target is the header's bottom plus the estimated height of the body text up
				// to the cursor.
				float taken = header.getTop() + header.getHeight();
				if (text != null && !"".equals(text) && textSize > 0
						&& width > 0) {
					Paint paint = new Paint();
					paint.setTextSize(textSize);
					taken += getTextHeight(text, width, paint, 1);
				}

				toMoveTo = (int) taken;
				int currentViewHeight = getScrollY();
				int newtoMoveTo = toMoveTo - currentViewHeight;
				// Scrolls only as far as needed: with a target of 1500, scrollY 200 and
				// visibleHeight 800, the target lies 1300 below the scroll top, so scrollY grows
				// by 500 to 700.
				if (newtoMoveTo > visibleHeight) {
					currentViewHeight += newtoMoveTo - visibleHeight;
				}
				int sjBottom = header.getSubjectField().getTop();
				// scrollY is raised to at least the subject field's top.
				if (currentViewHeight < sjBottom){
					currentViewHeight = sjBottom;
				}
				setVerticalScrollBarEnabled(false);
				this.smoothScrollTo(0, currentViewHeight);
			}
		}
	}
	/**
	 * 按给定宽度折行, 计算文本占用的高度. textHeight 为起始行数.
	 */
	private int getTextHeight(String text, int width, Paint paint,
			int textHeight) {
		// Lines are counted from textHeight by measuring each character alone, so pair spacing is
		// ignored. With width 100 and characters 30 wide, "abcd" fills 90 after three, the fourth
		// overflows, giving 2 lines.
		int currentHeight = textHeight;
		float currentWidth = 0;
		int len = text.length();
		int i = 0;
		// 遇到换行符或超出宽度时行数加一
		for (; i < len; i++) {
			char mychar = text.charAt(i);
			if (mychar == '\n') {
				currentHeight += 1;
				currentWidth = 0;
			} else {
				float measure = paint.measureText(String.valueOf(mychar));
				// A single character wider than the whole width still starts a new line and then
				// sits on it.
				if (currentWidth + measure > width) {
					currentHeight += 1;
					currentWidth = 0;
				}
				currentWidth += measure;
			}
		}
		// Line height is descent minus ascent (ascent is negative), multiplied by the line count
		// and truncated.
		return (int) ((paint.descent() - paint.ascent()) * currentHeight);
	}
	
	
	// header 焦点变化时通知回调
	@Override
	public final void onHeaderFocusChanged(View view, boolean gainFocus) {
		if (callback != null)
			callback.onComposeFocusChanged(this, view, gainFocus);
	}
	
	// 将焦点移到下一个编辑区域
	@Override
	public final void onHeaderFocusChangedWithView(QMComposeHeader aheader,
			View view, boolean gainFocus) {
		// Reached from the header's text-change event. true clears the view's focus; false moves
		// focus on: to goes to the subject when toLabel shows (cc/bcc collapsed), otherwise to cc;
		// cc goes to bcc; bcc to the subject; the subject to the body.
		if (gainFocus) {
			view.clearFocus();
		} else {
			if (view == aheader.getToAddrView()) {
				if (aheader.getToLabel().getVisibility() == View.VISIBLE) {
					aheader.getSubjectField().requestEditFocus();
				} else {
					aheader.getCcAddrView().setFocused(true);
				}
			} else if (view == aheader.getCcAddrView()) {
				aheader.getBccAddrView().setFocused(true);
			} else if (view == aheader.getBccAddrView()) {
				aheader.getSubjectField().requestEditFocus();
			} else if (view == aheader.getSubjectField()) {
				contentEdit.requestFocus();
			}
		}
	}

	// 设置回调
	public final void setCallback(ComposeViewListener mCallback) {
		this.callback = mCallback;
	}

	// 添加联系人列表
	public final void setContacts(ArrayList cons) {
		contacts = cons;
		header.setContacts(contacts);
	}
	
	@Override
	public final void onAttachItemClicked(QMComposeAttachItem item) {
		if (callback != null) {
			callback.onAttachItemClick(item);
		}
	}

	@Override
	public final void onHeaderAddrAdded(QMComposeHeader aheader,
			ComposeAddrView addrView) {
		if (callback != null) {
			callback.onHeaderAddrChanged(aheader, addrView);
		}
	}

	// 撰写邮件组件根据发送模式不同对相应组件进行初始化
	public final void initWithMode(MailSendType mode) {
		// Scrolling is on for every mode except feedback, which turns it off below.
		sendMode = mode;
		scrollEnabled = true;
		UserPreferences preferences = new UserPreferences();

		String sign = preferences.getSignature();
		// A missing signature is treated as empty text.
		if (sign == null) {
			sign = "";
		}

		contentEdit = (EditText) this.findViewById(R.id.qmcompose_contentview);
		StringBuilder sb = new StringBuilder();

		if (this.sendMode == MailSendType.t_SEND_FEEDBACK_MAIL) {
			scrollEnabled = false;
			StringBuilder sb1 = new StringBuilder();
			// Builds a device text from ActionTracker's map; missing MANUFACTURER or MODEL values
			// become empty.
			HashMap<String, String> map = ActionTracker.getDeviceInfo();
			String model = map.get("MANUFACTURER");
			if (model == null) {
				model = "";
			}
			String brand = map.get("MODEL");
			if (brand == null) {
				brand = "";
			}
			String osVersion = map.get("releaseVersion");
			// Puts the MANUFACTURER value before the MODEL value unless MODEL already begins with
			// it, ignoring case, so the maker is not repeated.
			if (!brand.toLowerCase().startsWith(model.toLowerCase())) {
				brand = model + " " + brand;
			}

			sb1.append("型号: " + brand);
			sb1.append("\n");
			sb1.append("Android 版本: " + osVersion);
			String content = sb1.toString();

			// Without a signature the marker leads the body and the device text follows after a
			// blank line; with one, the signature ends the body after the device text.
			if ("".equals(sign)) {
				sb.append("$newContentNode$").append("\n\n").append(content);
			} else {
				sb.append("\n\n");
				sb.append("$newContentNode$").append("\n");
				sb.append(content).append("\n").append("\n").append(sign);
			}
		} else {
			if ("".equals(sign)) {
				sb.append("$newContentNode$");
			} else {
				// Four line breaks come before the signature, and the marker follows it directly.
				sb.append("\n\n\n\n");
				sb.append(sign).append("$newContentNode$");
			}
		}
		// The text is set before the watcher is added, so the watcher does not see the initial
		// text.
		contentEdit.setText(sb.toString());
		contentEdit.setOnFocusChangeListener(new QMComposeFocusListener(this));
		contentEdit.addTextChangedListener(new QMTextWatcher(this));
		header = (QMComposeHeader) this.findViewById(R.id.qmcompose_header);
		header.init();
		// Passes on a list stored by an earlier setContacts call, or null.
		header.setContacts(contacts);
		header.setHeaderListener(this);
		attachGrid = (QMComposeAttach) this.findViewById(R.id.qmcompose_attach_grid);
		attachGrid.init();
		attachGrid.setAttachListener(this);
	}
	
	public final void setNormalMailMode() {
		header.setNormalMailMode();
	}
	//设置群邮件模式
	public final void setGroupMailMode() {
		header.setGroupMailMode();
	}
	
	public final void scrollToView(View view, int visibleHeight) {

		int top = view.getTop();
		int toMoveTo = top;
		// The subject field is aligned by its top, other views by their bottom.
		if (view != header.getSubjectField())
			toMoveTo += view.getHeight();
		int currentViewHeight = getScrollY();
		int newtoMoveTo = toMoveTo - currentViewHeight;
		if (newtoMoveTo > visibleHeight) {
			currentViewHeight += newtoMoveTo - visibleHeight;
		}
		// scrollY is at least the view's top, so the view ends aligned to the top edge or further
		// down the scroll.
		if (currentViewHeight < top) {
			currentViewHeight = top;
		}
		setVerticalScrollBarEnabled(false);
		this.smoothScrollTo(0, currentViewHeight);
		
	}
	public final void addGroupContact(MailGroupContact groupCont) {
		if (groupCont == null){
			return;
		}
		header.addGroupContact(groupCont);
	}
	//得到收信人列表
	public final ArrayList getRecipients() {
		return header.getRecipients();
	}
	//隐藏模式区域.
	public final void hideModeViews() {
		header.hideModeViews();
	}
	
	public final void addContact(MailContact cont) {
		if (cont == null) {
			return;
		}
		header.setSingleContact(cont);
	}
	//应获得焦点的视图
	public final View getFocusedView() {
		// Falls back to the body editor when the header offers nothing and the body is focusable;
		// otherwise returns null.
		View focusedView = header.getFocusedView();
		if (focusedView == null) {
			if (contentEdit.isFocusable()) {
				focusedView = contentEdit;
			}
		}
		return focusedView;
	}
	
	@Override
	public final void onSendClicked() {
		// A send click is reported as onComposeStart.
		if (callback != null) {
			callback.onComposeStart();
		}
	}
	
	@Override
	public final void onAddClicked() {
		// An add click is reported as onComposeEnd.
		if (callback != null) {
			callback.onComposeEnd();
		}
	}
	
	public final QMComposeHeader getHeader() {
		return header;
	}
	
	public final EditText getContentEdit() {
		return contentEdit;
	}

	public final String getContentText() {
		return contentEdit.getText().toString();
	}
	
	public final int getLastHeight() {
		return fullHeight;
	}

	public final boolean isKeyboardShown() {
		return keyboardShown;
	}

	public final void enableScroll() {
		scrollEnabled = true;
	}

	public final String getBodyText() {
		return contentEdit.getText().toString();
	}

	public final int getHiddenHeight() {
		// The difference between the first recorded height and the current one, which is positive
		// while the view is shorter.
		return fullHeight - this.getHeight();
	}
	public final GridView getAttachGrid() {
		return attachGrid;
	}
	
	@Override
	public final void onAddrRemoved(ComposeAddrView addrView) {
		if (callback != null)
			callback.onAddrChanged(addrView);
	}

	public final int getContentHeight() {
		// A ScrollView holds one child, so its height is the full scrollable content height.
		View view = this.getChildAt(0);
		return view.getHeight();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// With scrolling off, every scroll change snaps back to 0,0.
		if (scrollEnabled) {
			super.onScrollChanged(l, t, oldl, oldt);
		} else {
			this.scrollTo(0, 0);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (callback != null) {
			// fullHeight is recorded on the first layout (oldh 0); later, a smaller height means
			// the keyboard is shown. Example: fullHeight 1200 and new h 700 give deltah 500, so
			// keyboardShown is true; the callback's onComposeCancel follows each size change.
			int deltah = fullHeight - h;
			if (oldh == 0)
				fullHeight = h;
			if (deltah > 0) {
				keyboardShown = true;
			} else {
				keyboardShown = false;
			}

			callback.onComposeCancel();
		}
	}
	
	public final void setContentText(String text) {
		contentEdit.setText(text);
	}
	
	public final void setContentTextOrEmpty(String text) {
		// Null becomes empty text.
		if (text == null)
			text = "";
		contentEdit.setText(text);
	}

}
