/*
 * Builds the compose header from its layout children and switches it between a normal mode (to, cc
 * and bcc address views, a collapsed label and a single-contact label) and a group mode with one
 * group address view. init must run after the layout is inflated and before any other method,
 * because every view field is looked up there; it ends in normal mode. The header registers itself
 * as listener on its address views and subject field, does local visibility work, then forwards
 * each event to the ComposeHeaderListener when one is set. sendMode, set by the two mode switches,
 * decides which view getRecipients and getFocusedView read.
 */
package com.tencent.qqmail.Activity.Compose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqmail.R;
import com.tencent.qqmail.Model.QMDomain.MailContact;
import com.tencent.qqmail.Model.QMDomain.MailGroupContact;

import java.util.ArrayList;

/**
 * 撰写邮件头部. 包括收件人, cc , bcc 等组件。
 */

public class QMComposeHeader extends LinearLayout implements ComposeAddrViewListener,
		QMTextFieldFocusListener {
	private static String TAG = "tower";
	// 常规邮件发送模式
	private LinearLayout normalModeLayout;
	// 收件人地址显示组件
	private ComposeAddrView toAddrView;
	// 转发提示.
	private TextView forwardHintView;
	// 群邮件的收件人地址显示组件.
	private ComposeAddrView groupAddrView;
	// 联系人列表.
	private ArrayList contacts;
	// QMComposeHeader 的回调监听
	ComposeHeaderListener listener;
	// 发送模式. 详见 MailSendType
	private MailSendType sendMode;
	// t_SEND_NORMAL_MAIL 模式中, 抄送和密送收起时显示的标签.
	private QQMailUILabel toLabel;
	// t_SEND_NORMAL_MAIL 模式中,抄送地址显示控件
	ComposeAddrView ccAddrView;
	// t_SEND_NORMAL_MAIL 模式中, 密送地址显示控件
	private ComposeAddrView bccAddrView;
	// 单个联系人显示控件
	private QQMailUILabel contactLabel;
	// 主题编辑区域
	private QMTextField subjectField;
	// 群邮件发送模式
	private LinearLayout groupModeLayout;
	
	
	public QMComposeHeader(Context context) {
		super(context);
	}

	public QMComposeHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	// 主题组件焦点变化时的回调
	@Override
	public final void onFocusChanged(QMTextField field, boolean gainFocus) {
		// Moving the selection to the end of the subject text whenever it gains focus makes typing
		// append instead of inserting at a tap point.
		if (gainFocus) {
			final EditText editText = field.getEditText();
			editText.setSelection(field.getText().length());
		}
		// Events arriving before setHeaderListener is called are dropped without error.
		if (listener != null) {
			listener.onHeaderFocusChanged(field, gainFocus);
		}
	}
	// 设置 QMComposeHeader 的回调接口.
	public final void setHeaderListener(ComposeHeaderListener listener) {
		this.listener = listener;
	}
	//设置联系人列表.
	public final void setContacts(ArrayList contList) {
		// The list is stored even when null; in that case the adapters already set on the views
		// stay as they were. One adapter instance is shared by to, cc and bcc, while groupAddrView
		// gets none, and init must have run because the views are null before it.
		contacts = contList;
		if (contacts != null) {
			MailContactAdapter adapter = new MailContactAdapter(getContext(),
					contacts);
			toAddrView.getAddrsControl().setAdapter(adapter);
			ccAddrView.getAddrsControl().setAdapter(adapter);
			bccAddrView.getAddrsControl().setAdapter(adapter);
		}
	}

	@Override
	public final void onAddrFocusChanged(ComposeAddrView addrView,
			boolean gainFocus) {
		// 隐藏三个地址编辑区域的图标
		toAddrView.getImageView().setVisibility(View.GONE);
		ccAddrView.getImageView().setVisibility(View.GONE);
		bccAddrView.getImageView().setVisibility(View.GONE);
		
		ImageView imageView = addrView.getImageView();
		// Positions come from init: 1 for to and group, 2 for cc, 3 for bcc.
		int cnt = addrView.getPosition();
		if (gainFocus) {
			//显示获得焦点区域的图标
			if (imageView != null) {
				imageView.setVisibility(View.VISIBLE);
			}
			
		} else {
			if (imageView != null) {
				imageView.setVisibility(View.GONE);
			}
			// 抄送和密送均无焦点且为空时, 收起为标签
			if (cnt == 2 || cnt == 3) {
				if (!ccAddrView.getAddrsControl().getInputView().isFocused()
						&& !bccAddrView.getAddrsControl().getInputView()
								.isFocused() && !ccAddrView.hasContacts()
						&& !bccAddrView.hasContacts()
						&& ccAddrView.getAddrsControl().isInputEmpty()
						&& bccAddrView.getAddrsControl().isInputEmpty()) {
					toLabel.setVisibility(View.VISIBLE);
					ccAddrView.setVisibility(View.GONE);
					bccAddrView.setVisibility(View.GONE);
					contactLabel.setVisibility(View.GONE);
				}
			}
		}

		// The listener is told after the local visibility changes, so it sees the collapsed or
		// expanded state.
		if (listener != null) {
			listener.onHeaderFocusChanged(addrView, gainFocus);
		}

	}
	// 群联系人加入到 Header.
	public final void addGroupContact(MailGroupContact groupCont) {
		// A null group contact is ignored.
		if (groupCont == null)
			return;
		groupAddrView.getAddrsControl().setGroupContact(groupCont);
	}
	// QMComposeHeader 切换到常规发送模式
	public final void setNormalMailMode() {
		sendMode = MailSendType.t_SEND_NORMAL_MAIL;
		// The label's contact is the one stored by setSingleContact and is cast to MailContact;
		// when none was set the value text becomes empty.
		MailContact contact = (MailContact) contactLabel.getContact();

		String contactstring = "";
		if (contact != null)
			contactstring = contact.showText();
		contactLabel.setValueText(contactstring);

		toAddrView.getTextView().setText(this.getResources().getString(R.string.compose_header_to_title));
		contactLabel.getTitleView().setText(this.getResources().getString(R.string.compose_header_send_to));
		
		String title = this.getResources().getString(R.string.compose_header_mail_send_to);
		toLabel.getTitleView().setText(title);
		
		ccAddrView.getTextView().setText(this.getResources().getString(R.string.compose_header_cc_title));
		bccAddrView.getTextView().setText(this.getResources().getString(R.string.compose_header_bcc_title));
		// New click listeners are made on every call and replace the earlier ones on both labels.
		toLabel.setOnClickListener(new ComposeHeaderSendClickListener(this));
		contactLabel.setOnClickListener(new ComposeHeaderAddClickListener(this));
		
		normalModeLayout.setVisibility(View.VISIBLE);
		groupModeLayout.setVisibility(View.GONE);
	}
	// QMComposeHeader 切换到群邮件发送模式
	public final void setGroupMailMode() {
		// Group mode only hides the to icon and swaps the layouts; labels and cc/bcc views keep
		// their state for a later return to normal mode.
		toAddrView.getImageView().setVisibility(View.GONE);
		sendMode = MailSendType.t_SEND_GROUP_MAIL;
		normalModeLayout.setVisibility(View.GONE);
		groupModeLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onAddrTextChanged(ComposeAddrView addrView,
			boolean hasFocus) {
		// Text changes are reported through onHeaderFocusChangedWithView, passing this header so
		// the listener can move focus between its fields.
		if (listener != null) {
			listener.onHeaderFocusChangedWithView(this, addrView, hasFocus);
		}
	}

	public final QMTextField getSubjectField() {
		return subjectField;
	}

	public final String getSubjectText() {
		return subjectField.getText();
	}

	public final ComposeAddrView getGroupAddrView() {
		return groupAddrView;
	}

	public final ComposeAddrView getToAddrView() {
		return toAddrView;
	}
	public final QQMailUILabel getToLabel() {
		return toLabel;
	}

	public final ComposeAddrView getCcAddrView() {
		return ccAddrView;
	}

	public final ComposeAddrView getBccAddrView() {
		return bccAddrView;
	}

	public final ArrayList getRecipients() {
		// Group mode reads the group view; every other mode, including feedback or a mode not yet
		// set, reads the to view.
		if (sendMode == MailSendType.t_SEND_GROUP_MAIL) {
			return groupAddrView.getContacts();
		} else {
			return toAddrView.getContacts();
		}
	}

	public final ArrayList getCcRecipients() {
		return ccAddrView.getContacts();
	}

	public final ArrayList getBccRecipients() {
		return bccAddrView.getContacts();
	}

	public final ArrayList getGroupRecipients() {
		return groupAddrView.getContacts();
	}

	public final void hideModeViews() {
		// Both layouts are hidden without changing sendMode, so recipients are still read by the
		// current mode.
		normalModeLayout.setVisibility(View.GONE);
		groupModeLayout.setVisibility(View.GONE);
	}

	// 提示用户邮件转发后会自动带上原文.
	public final void showForwardHint() {
		// The hint text is fixed here rather than taken from resources.
		forwardHintView.setVisibility(View.VISIBLE);
		forwardHintView.setText("邮件转发后会自动带上原文");
	}

	@Override
	public final void onAddrDropDownClick() {
		// A drop-down click in any address view is reported as onSendClicked.
		if (listener != null) {
			listener.onSendClicked();
		}
	}
	//设置单个联系人.
	public final void setSingleContact(MailContact cont) {
		// Null is ignored. The contact is kept on contactLabel, where setNormalMailMode reads it
		// back, and its text is appended after a space to the toLabel title.
		if (cont == null)
			return;
		contactLabel.setContact(cont);
		contactLabel.setValueText(cont.showText());

		String title = this.getResources().getString(R.string.compose_header_mail_send_to) + " "
				+ cont.showText();
		toLabel.getTitleView().setText(title);
	}
	//显示抄送地址和密送地址
	public final void showCcBccFields() {
		// Reverses the collapse done in onAddrFocusChanged: the label hides and cc, bcc and the
		// contact label show.
		toLabel.setVisibility(View.GONE);
		ccAddrView.setVisibility(View.VISIBLE);
		bccAddrView.setVisibility(View.VISIBLE);
		contactLabel.setVisibility(View.VISIBLE);
	}
	//应获得焦点的视图, 没有则返回 null
	public final View getFocusedView() {
		View focusedView = null;
		// Group mode offers the subject editor, feedback mode offers nothing from the header, and
		// other modes offer the to input only while it is editable. A candidate that is not
		// focusable yields null so QMComposeView can fall back to the body.
		if (sendMode == MailSendType.t_SEND_GROUP_MAIL) {
			focusedView = subjectField.getEditText();
		} else if (sendMode != MailSendType.t_SEND_FEEDBACK_MAIL) {
			MailAddrsViewControl addrsControl = toAddrView.getAddrsControl();
			if (addrsControl.isEditable()) {
				focusedView = addrsControl.getInputView();
			}
		}

		if (focusedView != null && focusedView.isFocusable()) {
			return focusedView;
		} else {
			return null;
		}
	}

	@Override
	public final void onAddrDeleted(ComposeAddrView addrView) {
		// A deletion is reported through onHeaderAddrAdded, which QMComposeView passes on as
		// onHeaderAddrChanged.
		if (listener != null) {
			listener.onHeaderAddrAdded(this, addrView);
		}
	}

	@Override
	public final void onAddrCleared(ComposeAddrView addrView) {
		if (listener != null)
			listener.onAddrRemoved(addrView);
	}
	// 组件的初始化，与xml说明文件一致
	public final void init() {
		// 常规邮件收发模式
		normalModeLayout = (LinearLayout) this
				.findViewById(R.id.qmcompose_header_mode_normal);
		// 群邮件收发模式
		groupModeLayout = (LinearLayout) this
				.findViewById(R.id.qmcompose_header_mode_group);

		// 收件人地址编辑区域
		toAddrView = (ComposeAddrView) this.findViewById(R.id.qmcompose_header_to);
		toAddrView.init(false);
		// Positions set here are the numbers onAddrFocusChanged tests to decide whether cc/bcc may
		// collapse.
		toAddrView.setPosition(1);
		toAddrView.setExpanded(true);
		toAddrView.setListener(this);

		// 群邮件收件人地址编辑区域
		groupAddrView = (ComposeAddrView) this
				.findViewById(R.id.qmcompose_header_group_to);
		groupAddrView.init(true);
		groupAddrView.setPosition(1);
		groupAddrView.setExpanded(false);
		groupAddrView.setListener(this);
		groupAddrView.getTextView().setText("QQ群：");
		
		//抄送和密送收起时显示的标签
		toLabel = (QQMailUILabel) this
				.findViewById(R.id.qmcompose_header_mail_send_to);
		toLabel.init();

		// 抄送地址编辑区域
		ccAddrView = (ComposeAddrView) this.findViewById(R.id.qmcompose_header_cc);
		ccAddrView.init(false);
		ccAddrView.setPosition(2);
		ccAddrView.setExpanded(true);
		// cc and bcc start hidden, with toLabel standing for the collapsed state until
		// showCcBccFields runs.
		ccAddrView.setVisibility(View.GONE);
		ccAddrView.setListener(this);

		// 密送地址编辑区域
		bccAddrView = (ComposeAddrView) this
				.findViewById(R.id.qmcompose_header_bcc);
		bccAddrView.init(false);
		bccAddrView.setPosition(3);
		bccAddrView.setExpanded(true);
		bccAddrView.setVisibility(View.GONE);
		bccAddrView.setListener(this);

		// 联系人显示区域
		contactLabel = (QQMailUILabel) this
				.findViewById(R.id.qmcompose_header_contact);
		contactLabel.init();
		// The contact label stays hidden until showCcBccFields makes it visible.
		contactLabel.setVisibility(View.GONE);

		// 邮件主题编辑区域
		subjectField = (QMTextField) this
				.findViewById(R.id.qmcompose_header_mail_subject);
		subjectField.init();
		subjectField.getLabelView().setText(this.getResources().getString(R.string.compose_header_subject_title));

		// Subject focus changes come back to this header's onFocusChanged.
		subjectField.setListener(this);

		// 转发提示
		forwardHintView = (TextView) this
				.findViewById(R.id.qmcompose_header_forward_hint);

		// 设置邮件收发模式
		setNormalMailMode();

		// Expands cc and bcc at once if either control already holds contacts; one cc contact is
		// enough to show both fields and hide toLabel.
		if (ccAddrView.getAddrsControl().getContacts().size() > 0
				|| bccAddrView.getAddrsControl().getContacts().size() > 0) {
			showCcBccFields();
		}
	}
	
	public final void setSubject(String subject) {
		subjectField.setText(subject);
	}

}
