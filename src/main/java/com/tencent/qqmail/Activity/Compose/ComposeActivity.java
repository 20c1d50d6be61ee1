/*
 * Runs the mail editor screen for new mail, replies, forwards, drafts, group mail, feedback and
 * content shared by other apps. onCreate builds the views, pickers and event subscriptions and
 * queues ComposeInitTask; the mail to edit comes from composeUiFromIntent, either directly or on a
 * worker thread behind LoadStateHandler, and applyComposeData copies it into the views. sendState
 * gates sending, draft saving and exit, while pendingAttachCount is shared with worker threads
 * that copy attachments into the compose cache. A local draft is stored whenever the content
 * differs from initialSnapshot, and it is deleted once a send or server-side save succeeds.
 */
package com.tencent.qqmail.Activity.Compose;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.Activity.Attachment.AttachType;
import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;
import com.tencent.qqmail.Activity.Media.QMMediaActivity;
import com.tencent.qqmail.Activity.SdcardFileExplorer.SdcardFileExplorer;
import com.tencent.qqmail.Model.CallbackRegistry;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.QMDomain.AttachInfo;
import com.tencent.qqmail.Model.QMDomain.GroupContacts;
import com.tencent.qqmail.Model.QMDomain.MailContact;
import com.tencent.qqmail.Model.QMDomain.MailGroupContact;
import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Model.UIDomain.ComposeType;
import com.tencent.qqmail.Model.UIDomain.ImageScaleDegree;
import com.tencent.qqmail.TitleBarHolder;
import com.tencent.qqmail.Utilities.InterAppCommand;
import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.QMNetwork.MailService;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.callbacks.ObserverAdapter;
import com.tencent.qqmail.Utilities.format.ImageHelper;
import com.tencent.qqmail.Utilities.timer.HandlerTimer;
import com.tencent.qqmail.Utilities.ui.DialogBuilder;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;
import com.tencent.qqmail.Utilities.ui.TipsController;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 写信页. 新邮件、回复、全部回复、转发、草稿、群邮件、反馈和其它应用分享都从这里编辑和发送.
 */
public class ComposeActivity extends BaseActivity implements ComposeViewListener,
		ComposePopupPickerListener, ComposeDoneListener {
	/** 本地草稿在 MailStorage 中的键; deleteDraft 会自己加上 X_QM_COMPOSEMAIL_KEY_PREFIX. */
	private static final String LOCAL_DRAFT_KEY = "composemail_local";
	/**
	 * Both saveComposeMail and getComposeMail use this prefixed form, while deleteLocalDraft
	 * passes the short key to deleteDraft.
	 */
	private static final String LOCAL_DRAFT_STORE_KEY = "blob_draft_" + LOCAL_DRAFT_KEY;
	/** 写信内容模板中放置原文的位置 */
	private static final String CONTENT_NODE = "$newContentNode$";

	/**
	 * Request codes that onActivityResult uses to tell the pickers apart; the SOURCE_ values below
	 * are a separate set that only pickAttachment reads.
	 */
	private static final int REQUEST_MEDIA = 1;
	private static final int REQUEST_SDCARD = 2;
	/** IntentLauncher 固定使用 3 */
	private static final int REQUEST_CAMERA = 3;
	private static final int REQUEST_CONTACTS = 4;

	/**
	 * Values passed by AttachSourceClickListener to pickAttachment to choose the picker.
	 */
	static final int SOURCE_MEDIA = 1;
	static final int SOURCE_SDCARD = 2;
	static final int SOURCE_CAMERA = 3;

	/** 当前打开的写信页 */
	private static ComposeActivity current;

	/**
	 * Holds a placeholder mail from onCreate onward, so callbacks that arrive before loading
	 * finishes can write into it; applyComposeData later replaces it.
	 */
	QMComposeView composeView;
	ComposeMailUI mailUI;
	/**
	 * Moves from UNSEND to COMPRESSING to SENDING, and ends at SENDSUCC, SENDFAIL or SENDCANCEL;
	 * onDestroy sets SENDCLOSED so that late failure callbacks return early.
	 */
	ComposeSendState sendState = ComposeSendState.UNSEND;
	/** 未处理完的附件数减一: 为负时表示全部处理完 */
	volatile int pendingAttachCount = -1;
	AttachmentListAdapter attachAdapter;
	/**
	 * Set by applyComposeData from whether the cache folder exists; when false, pickAttachment
	 * refuses new attachments and cacheAttachment skips copying.
	 */
	boolean cacheAvailable;
	/**
	 * Last view to gain focus; onComposeStart uses it to decide which address field receives
	 * picked contacts.
	 */
	View focusedView;
	View placeholderView;
	QMComposeFooter footerView;
	TitleBarHolder statusView;
	TipsController statusTip;
	AliasDialogHelper toPicker;
	AliasDialogHelper groupPicker;
	String fromController;
	/** 加载状态: 1 加载中, 2 已取消, 3 已应用 */
	int spareCounter;
	/**
	 * Aborted and cleared by cancelSendIfBusy.
	 */
	QMNetworkRequest sendRequest;
	RepeatTimer repeatTimer;

	private LoadStateHandler loadHandler;
	private MailSendType sendMode;
	private boolean groupMode;
	/**
	 * Address field that gets the contacts returned for REQUEST_CONTACTS; reset to null after
	 * every such result.
	 */
	private ComposeAddrView pickTarget;
	/**
	 * Set just before the camera starts, so that onActivityResult knows which file to attach;
	 * cleared after the result.
	 */
	private String cameraFilePath;
	/**
	 * Text shared by another app, ending in a newline. applyComposeData puts it in front of the
	 * body once and then sets it to null, so a second apply does not repeat it.
	 */
	private String sharedText;
	/** 打开时内容的快照; null 表示一定要询问是否保存 */
	private String initialSnapshot;
	/**
	 * Guards deleteLocalDraft, so a draft is deleted only after this instance stored it or
	 * restored it.
	 */
	private boolean localDraftSaved;
	private HandlerTimer draftTimer;
	private ComposeDataListener composeDataListener;
	private ContactsListener contactsListener;
	private GroupContactsListener groupListener;
	private ObserverAdapter syncObserver;
	private ObserverAdapter syncErrorObserver;
	private SdCardStateReceiver sdCardReceiver;

	// ///////////////////////////////////////////////////////////////////////
	// 其它页面调用

	/**
	 * 有一份写信时自动保存的本地草稿.
	 */
	public static boolean hasLocalDraft() {
		// A stored draft exists only when reading it back under the prefixed key returns a
		// non-null mail.
		return MailManager.getStorage().getComposeMail(LOCAL_DRAFT_STORE_KEY) != null;
	}

	public static boolean isComposing() {
		// Only onDestroy resets current, and only when it still points at the same instance.
		return current != null;
	}

	/** 退出写信, 保留本地草稿, 下次启动时继续编辑 */
	static void exitCompose() {
		// After the draft is saved, finishCompose makes isFinishing true, so onPause does not save
		// it a second time.
		if (current != null) {
			current.saveLocalDraft();
			current.finishCompose();
		}
	}

	// ///////////////////////////////////////////////////////////////////////
	// 生命周期

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(0x7f0300c0);
		// Set before anything else, so exitCompose and isComposing can already see the screen
		// while loading is in progress.
		current = this;
		Intent intent = getIntent();
		fromController = intent.getStringExtra(FROM_CONTROLLER);

		ComposeAddrDropButton titleBar = new ComposeAddrDropButton(this, this);
		topbar = titleBar;
		statusView = titleBar;
		titleBar.setFirstButtonText("取消").setTitle("写邮件");

		Serializable extraMail = intent.getSerializableExtra("mail");
		sendMode = MailSendType.t_SEND_NORMAL_MAIL;
		// Feedback mode is chosen only when the "mail" extra is a ComposeMailUI of the feedback
		// type; anything else sends as normal mail.
		if (extraMail instanceof ComposeMailUI
				&& ((ComposeMailUI) extraMail).getType() == ComposeType.COMPOSE_TYPE_FEED_BACK) {
			sendMode = MailSendType.t_SEND_FEEDBACK_MAIL;
		}
		composeView = (QMComposeView) findViewById(0x7f0902c0);
		composeView.initWithMode(sendMode);
		composeView.setCallback(this);
		composeView.setOnTouchListener(new ScrollTouchListener(this));
		titleBar.getContentPanel().setOnClickListener(new ComposeHeaderAddClickListener(composeView.getHeader()));

		footerView = (QMComposeFooter) findViewById(0x7f0902c1);
		footerView.init();
		footerView.setFooterListener(this);
		findViewById(0x7f0902c2).setOnClickListener(new ComposeActionClickListener(this));

		statusTip = new TipsController(this);
		statusTip.setCallback(new ComposeUiListener(this));

		toPicker = new AliasDialogHelper();
		toPicker.setTitle("选择发信帐号");
		toPicker.setListener(this);
		groupPicker = new AliasDialogHelper();
		groupPicker.setTitle("选择QQ群");
		groupPicker.setMultiSelect(true);
		groupPicker.setListener(this);

		// 数据加载完成前先用一封空邮件, 发件人等回调可以直接写入
		mailUI = new ComposeMailUI();
		mailUI.init();
		mailUI.setAddAttachInfoList(new ArrayList());

		syncObserver = new ObserverAdapter(new MailReceivedListener(this));
		syncErrorObserver = new ObserverAdapter(new EmptyCallback(this));
		EventBus.subscribe("MOBILE_SYNC", syncObserver);
		EventBus.subscribe("MOBILE_SYNC_ERROR", syncErrorObserver);

		sdCardReceiver = new SdCardStateReceiver(new SdCardStateListener(this));
		IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		// The media broadcasts carry file: data, and a filter with no data scheme would not match
		// intents that have data, so without this line the receiver would never fire.
		filter.addDataScheme("file");
		registerReceiver(sdCardReceiver, filter);

		// Mail loading is deferred to a posted task, so the views built above are set up before
		// any data is applied.
		UiThreadHelper.runOnUiThread(new ComposeInitTask(this));
	}

	final void initListeners() {
		// Each listener is added before its load call, so results from that load can reach it;
		// onDestroy removes the same three instances.
		ComposeDataManager manager = ComposeDataManager.getInstance();
		composeDataListener = new ComposeDataListener(this);
		manager.addContactListener(composeDataListener);
		manager.loadContacts();
		contactsListener = new ContactsListener(this);
		manager.addAliasListener(contactsListener);
		manager.loadAliases();
		groupListener = new GroupContactsListener(this);
		manager.addGroupListener(groupListener);
		manager.loadGroups();
	}

	final void initMailInfo() {
		Intent intent = getIntent();
		// A reply, forward or draft identified by mailid plus type is built from the cache away
		// from the UI thread, so this method ends here and the loader applies the result later.
		if (intent.getStringExtra("mailid") != null && intent.getSerializableExtra("type") != null) {
			// 回复、转发和草稿要从缓存里组装, 放到新线程上
			loadHandler = new LoadStateHandler(this, new TipsController(this));
			loadHandler.onLoadStart();
			return;
		}
		// True only when this launch asked to resume and a stored draft exists;
		// composeUiFromIntent then returns that draft.
		boolean restore = intent.getBooleanExtra("autologin", false) && hasLocalDraft();
		ComposeMailUI ui = composeUiFromIntent(intent);
		InterAppCommand command = InterAppCommand.getInstance();
		if (command.isFromOtherApp()) {
			if (ui == null) {
				ui = new ComposeMailUI();
				ui.init();
			}
			readSharedIntent(ui, command.getIntent());
			command.recycle();
		}
		// A restored draft counts as already saved, so sending it or exiting without changes
		// deletes it.
		localDraftSaved = restore;
		applyComposeData(this, ui);
		// This must come after applyComposeData, which sets a fresh snapshot; a null snapshot
		// makes hasChanges return true, so exiting from a restored draft always asks whether to
		// save.
		if (restore) {
			initialSnapshot = null;
		}
	}

	final void justCreate() {
		draftTimer = new HandlerTimer();
		// Periodic timer that runs ComposeHandler; onDestroy stops it.
		draftTimer.start(new ComposeHandler(this), 10000L, 10000L);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences pref = getSharedPreferences("user_info", 0);
		if (pref.getString("appStatus", "").equals("OnBackground")) {
			// When the stored app status reads "OnBackground", ClearNotesTask runs one second
			// later.
			UiThreadHelper.runOnUiThreadDelayed(new ClearNotesTask(this), 1000L);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closing on purpose goes through confirmExit, discardDraft or exitCompose, which decide
		// about the draft themselves; only an interruption such as switching apps saves here.
		if (!isFinishing()) {
			saveLocalDraft();
		}
	}

	@Override
	protected void onDestroy() {
		// Set first, so that save or send callbacks arriving during or after teardown see
		// SENDCLOSED and do nothing.
		sendState = ComposeSendState.SENDCLOSED;
		if (draftTimer != null) {
			draftTimer.stop();
		}
		EventBus.unsubscribe("MOBILE_SYNC", syncObserver);
		EventBus.unsubscribe("MOBILE_SYNC_ERROR", syncErrorObserver);
		ComposeDataManager manager = ComposeDataManager.getInstance();
		manager.removeContactListener(composeDataListener);
		manager.removeAliasListener(contactsListener);
		manager.removeGroupListener(groupListener);
		unregisterReceiver(sdCardReceiver);
		toPicker.dismissAliasDialog();
		groupPicker.dismissAliasDialog();
		if (attachAdapter != null) {
			attachAdapter.recycle();
		}
		statusTip.recycle();
		// An older instance destroyed after a newer one was created must not clear the newer
		// reference.
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so leaving always goes through the save prompt.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onButtonBackClick() {
		confirmExit();
	}

	final void finishCompose() {
		// Repeated calls, for example from several dialog buttons, finish the activity only once.
		if (isFinishing()) {
			return;
		}
		new HideKeyboardTask(this).run();
		finish();
	}

	// ///////////////////////////////////////////////////////////////////////
	// 载入邮件

	/**
	 * 按 intent 组装要编辑的邮件. 回复和转发时在工作线程上运行.
	 */
	static ComposeMailUI composeUiFromIntent(Intent intent) {
		// Lookup order: the stored local draft when resuming, then a ready-made "mail" extra, then
		// a mail built from mailid and type, and finally a new mail filled from the contact,
		// mailto uri and group extras.
		if (intent.getBooleanExtra("autologin", false) && hasLocalDraft()) {
			ComposeMailUI draft = MailManager.getStorage().getComposeMail(LOCAL_DRAFT_STORE_KEY);
			if (draft != null) {
				return draft;
			}
		}
		Serializable mail = intent.getSerializableExtra("mail");
		if (mail instanceof ComposeMailUI) {
			return (ComposeMailUI) mail;
		}
		String mailId = intent.getStringExtra("mailid");
		ComposeType type = (ComposeType) intent.getSerializableExtra("type");
		if (mailId != null && type != null) {
			ComposeMailUI ui = MailController.buildComposeUI(mailId, type);
			if (ui != null) {
				ui.setType(type);
				// 回信的正文由用户填写, 原文在 origin 中
				if (type != ComposeType.COMPOSE_TYPE_DRAFT) {
					ui.getContent().setBody(null);
				}
				return ui;
			}
		}
		ComposeMailUI ui = new ComposeMailUI();
		ui.init();
		ui.setType(ComposeType.COMPOSE_TYPE_COMPOSE);
		ArrayList<MailContact> toList = new ArrayList<MailContact>();
		Serializable contact = intent.getSerializableExtra("contact");
		if (contact instanceof MailContact) {
			toList.add((MailContact) contact);
		}
		Uri uri = intent.getParcelableExtra("uri");
		if (uri != null && MailTo.isMailTo(uri.toString())) {
			MailTo mailTo = MailTo.parse(uri.toString());
			addAddresses(toList, mailTo.getTo());
			ArrayList<MailContact> ccList = new ArrayList<MailContact>();
			addAddresses(ccList, mailTo.getCc());
			ui.getInformation().setCcList(ccList);
			if (mailTo.getSubject() != null) {
				ui.getInformation().setSubject(mailTo.getSubject());
			}
			if (mailTo.getBody() != null) {
				ui.getContent().setBody(toHtml(mailTo.getBody()));
			}
		}
		ui.getInformation().setToList(toList);
		// Either the "8__" composeType extra or the isGroupMail flag switches the mail to group
		// mode.
		if ("8__".equals(intent.getStringExtra("composeType")) || intent.getBooleanExtra("isGroupMail", false)) {
			ui.getStatus().setGroupMail(true);
			ui.setType(ComposeType.COMPOSE_TYPE_GROUP);
		}
		return ui;
	}

	/** 逗号或分号分隔的地址加入列表 */
	private static void addAddresses(ArrayList<MailContact> list, String addresses) {
		if (addresses == null) {
			return;
		}
		for (String addr : addresses.split("[,;]")) {
			addr = addr.trim();
			if (addr.length() > 0) {
				list.add(new MailContact(addr, addr));
			}
		}
	}

	private static void addAddresses(ArrayList<MailContact> list, String[] addresses) {
		if (addresses == null) {
			return;
		}
		for (String addr : addresses) {
			addAddresses(list, addr);
		}
	}

	/**
	 * 其它应用分享或 mailto 打开写信页: 收件人、主题、正文和文件.
	 */
	private void readSharedIntent(ComposeMailUI ui, Intent intent) {
		if (intent == null) {
			return;
		}
		ArrayList<MailContact> toList = new ArrayList<MailContact>();
		ArrayList<MailContact> ccList = new ArrayList<MailContact>();
		ArrayList<MailContact> bccList = new ArrayList<MailContact>();
		// Addresses from the array extras come first, and addresses from a mailto data uri are
		// appended after them; for subject and text the explicit extras win, and the mailto values
		// are only used when those extras are missing.
		addAddresses(toList, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
		addAddresses(ccList, intent.getStringArrayExtra(Intent.EXTRA_CC));
		addAddresses(bccList, intent.getStringArrayExtra(Intent.EXTRA_BCC));
		String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
		CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
		Uri data = intent.getData();
		if (data != null && MailTo.isMailTo(data.toString())) {
			MailTo mailTo = MailTo.parse(data.toString());
			addAddresses(toList, mailTo.getTo());
			addAddresses(ccList, mailTo.getCc());
			if (subject == null) {
				subject = mailTo.getSubject();
			}
			if (text == null) {
				text = mailTo.getBody();
			}
		}
		ui.getInformation().setToList(toList);
		ui.getInformation().setCcList(ccList);
		ui.getInformation().setBccList(bccList);
		if (subject != null) {
			ui.getInformation().setSubject(subject);
		}
		if (text != null) {
			sharedText = text.toString() + "\n";
		}
		// The type is changed to other-app even when ui came from the intent extras or from a
		// restored draft.
		ui.setType(ComposeType.COMPOSE_TYPE_OTHERAPP);

		ArrayList<Uri> streams = new ArrayList<Uri>();
		// SEND_MULTIPLE carries a list of streams, while any other action is read as a single
		// stream; only streams that resolve to an existing local file become attachments.
		if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
			ArrayList<Uri> list = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
			if (list != null) {
				streams.addAll(list);
			}
		} else {
			Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
			if (stream != null) {
				streams.add(stream);
			}
		}
		if (streams.size() > 0) {
			if (ui.getAddAttachInfoList() == null) {
				ui.setAddAttachInfoList(new ArrayList());
			}
			for (Uri stream : streams) {
				String path = getFilePath(stream);
				if (path != null && new File(path).exists()) {
					ui.getAddAttachInfoList().add(buildAttachInfo(path));
				}
			}
		}
	}

	private String getFilePath(Uri uri) {
		// file: uris give their path directly; other uris ask the content resolver for the DATA
		// column of the first row, and the result is null when the query returns nothing.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	static void loadComposeData(ComposeActivity activity) {
		// The loader runs on a new thread and is handed the same LoadStateHandler that
		// initMailInfo created.
		UiThreadHelper.runOnNewThread(new DelayedComposeUiLoader(activity, activity.getIntent(), activity.loadHandler));
	}

	/**
	 * 应用新结果前清掉上一次留下的选择结果.
	 */
	static void prepareComposeState() {
		ComposeContactsActivity.clear();
		QMMediaActivity.clearPickedItems();
	}

	final void cancelLoad() {
		// Only a load that is still running (1) can be cancelled; the screen then switches to a
		// blank mail at once, and the later result is expected to find spareCounter at 2.
		if (spareCounter == 1) {
			spareCounter = 2;
			fromController = "";
			applyComposeData(this, null);
		}
	}

	/**
	 * 把邮件填入写信页; null 时是一封空邮件.
	 */
	static void applyComposeData(ComposeActivity activity, ComposeMailUI ui) {
		if (ui == null) {
			ui = new ComposeMailUI();
			ui.init();
			ui.setType(ComposeType.COMPOSE_TYPE_COMPOSE);
		}
		activity.mailUI = ui;
		// The list may be missing from drafts or from mails built elsewhere; later code appends to
		// it and reads its size without a null check.
		if (ui.getAddAttachInfoList() == null) {
			ui.setAddAttachInfoList(new ArrayList());
		}
		String cachePath = ui.getComposeCacheFilePath();
		if (cachePath == null || "".equals(cachePath)) {
			cachePath = ui.createComposeCache();
		}
		// When the cache folder cannot be created or found, attachments are disabled for the whole
		// session.
		activity.cacheAvailable = AttachmentUtils.fileExists(cachePath);

		QMComposeHeader header = activity.composeView.getHeader();
		activity.groupMode = ui.getStatus().isGroupMail();
		if (activity.groupMode) {
			activity.composeView.setGroupMailMode();
		}
		activity.updateRecipients(ui);
		String subject = ui.getInformation().getSubject();
		header.setSubject(subject == null ? "" : subject);

		String body = ui.getContent() == null ? null : ui.getContent().getBody();
		String text;
		// A stored body is HTML and is turned into plain text for the editor; without one, the
		// editor's template is used, and CONTENT_NODE is replaced by the original text (CRLF
		// changed to LF, after two blank lines) for replies and reply-all, or by nothing
		// otherwise.
		if (body != null && body.length() > 0) {
			text = Html.fromHtml(body).toString();
		} else {
			String quote = "";
			if ((ui.getType() == ComposeType.COMPOSE_TYPE_REPLY || ui.getType() == ComposeType.COMPOSE_TYPE_REPLYALL)
					&& ui.getContent().getOriginText() != null) {
				quote = "\n\n" + ui.getContent().getOriginText().replace("\r\n", "\n");
			}
			text = activity.composeView.getContentText().replace(CONTENT_NODE, quote);
		}
		if (activity.sharedText != null) {
			text = activity.sharedText + text;
			activity.sharedText = null;
		}
		activity.composeView.setContentTextOrEmpty(text);
		if (ui.getType() == ComposeType.COMPOSE_TYPE_FORWARD) {
			header.showForwardHint();
		}

		MailContact sender = ui.getInformation().getSendContact();
		// The sender stored in the mail wins; otherwise the default account name is used, but only
		// if the alias data has already loaded.
		if (sender != null) {
			activity.composeView.addContact(sender);
		} else if (activity.toPicker.getComposeData() != null) {
			activity.addSenderAddress(activity.toPicker.getComposeData().getDefaultName());
		}

		activity.attachAdapter = new AttachmentListAdapter(activity, ui.getAddAttachInfoList());
		activity.composeView.getAttachGrid().setAdapter(activity.attachAdapter);
		refreshAttachView(activity);
		// Taken after the views are filled, so hasChanges compares later edits against what was
		// loaded and not against an empty screen.
		activity.initialSnapshot = activity.snapshot();
		activity.composeView.post(new ComposeStartupRunnable(activity));

		boolean hasRecipients = activity.composeView.getRecipients().size() > 0;
		// With recipients already present, or in feedback mode where no address is entered, focus
		// goes to the body; otherwise the view reported as focused (normally an address field)
		// gets focus.
		if (hasRecipients || activity.sendMode == MailSendType.t_SEND_FEEDBACK_MAIL) {
			activity.composeView.post(new FocusEditorRunnable(activity));
		} else {
			View view = activity.composeView.getFocusedView();
			if (view != null) {
				view.requestFocus();
				activity.setFocusedView(view);
			}
		}
	}

	final void updateRecipients(ComposeMailUI ui) {
		QMComposeHeader header = composeView.getHeader();
		if (groupMode) {
			// Only groups that are loaded and whose gid equals the stored group id are shown, so
			// nothing appears if the groups have not loaded yet.
			GroupContacts groups = ComposeDataManager.getInstance().getGroupContacts();
			String groupId = ui.getInformation().getGroupId();
			if (groups != null && groupId != null) {
				for (MailGroupContact group : groups.getmGroupContacts()) {
					if (groupId.equals(group.getGid())) {
						composeView.addGroupContact(group);
					}
				}
			}
			return;
		}
		header.getToAddrView().getAddrsControl().addContacts(ui.getInformation().getToList());
		header.getCcAddrView().getAddrsControl().addContacts(ui.getInformation().getCcList());
		header.getBccAddrView().getAddrsControl().addContacts(ui.getInformation().getBccList());
		// The Cc and Bcc rows are opened only when one of them received contacts.
		if (header.getCcAddrView().hasContacts() || header.getBccAddrView().hasContacts()) {
			header.showCcBccFields();
		}
	}

	/** 发件人 */
	final void addSenderAddress(String name) {
		// Null or empty names are ignored, so the current sender stays as it is.
		if (name == null || "".equals(name)) {
			return;
		}
		MailContact sender = new MailContact(name, name);
		composeView.addContact(sender);
		mailUI.getInformation().setSendContact(sender);
	}

	// ///////////////////////////////////////////////////////////////////////
	// 界面内容与邮件之间

	private static String toHtml(String text) {
		// Example: "a<b\nc" becomes "a&lt;b<br/>c"; the escaping happens before the line breaks
		// are inserted, so the inserted tags are not escaped.
		return TextUtils.htmlEncode(text).replace("\n", "<br/>");
	}

	/** 把输入框里尚未成为联系人的文字转为联系人 */
	private void commitTypedAddresses() {
		QMComposeHeader header = composeView.getHeader();
		ComposeAddrView[] views = { header.getToAddrView(), header.getCcAddrView(), header.getBccAddrView() };
		for (ComposeAddrView view : views) {
			MailAddrsViewControl control = view.getAddrsControl();
			// Without this, an address typed but not yet confirmed would be missing from
			// hasRecipients and from the sent mail.
			if (control.isEditable() && !control.isInputEmpty()) {
				control.addContactFromText(control.getInputView().getText().toString());
			}
		}
	}

	/** 把界面上的收件人、主题和正文写入 mailUI */
	private void collectMail() {
		QMComposeHeader header = composeView.getHeader();
		if (groupMode) {
			ArrayList groups = header.getGroupRecipients();
			if (groups.size() > 0) {
				// Only the first selected group is stored, so with two groups picked only the
				// first one's gid goes into the mail.
				mailUI.getInformation().setGroupId(((MailGroupContact) groups.get(0)).getGid());
			}
			mailUI.getStatus().setGroupMail(true);
		} else {
			// Only contacts the fields consider valid are stored; the lists are copied so that
			// later view edits do not change the mail.
			mailUI.getInformation().setToList(new ArrayList(header.getToAddrView().getValidContacts()));
			mailUI.getInformation().setCcList(new ArrayList(header.getCcAddrView().getValidContacts()));
			mailUI.getInformation().setBccList(new ArrayList(header.getBccAddrView().getValidContacts()));
		}
		mailUI.getInformation().setSubject(header.getSubjectText());
		mailUI.getContent().setBody(toHtml(composeView.getContentText()));
	}

	private boolean hasRecipients() {
		QMComposeHeader header = composeView.getHeader();
		if (groupMode) {
			// A stored group id counts as well, so a draft opened in group mode passes even before
			// its group is shown.
			return header.getGroupRecipients().size() > 0 || mailUI.getInformation().getGroupId() != null;
		}
		return header.getToAddrView().getValidContacts().size() > 0
				|| header.getCcAddrView().getValidContacts().size() > 0
				|| header.getBccAddrView().getValidContacts().size() > 0;
	}

	/**
	 * Example result: "1,0,0,0,2\nHi\nbody text" for one To contact, two attachments, subject Hi.
	 * Counts are compared instead of the contacts themselves, so replacing one address with
	 * another leaves the snapshot unchanged.
	 */
	private String snapshot() {
		QMComposeHeader header = composeView.getHeader();
		StringBuilder sb = new StringBuilder();
		sb.append(header.getToAddrView().getContacts().size()).append(',');
		sb.append(header.getCcAddrView().getContacts().size()).append(',');
		sb.append(header.getBccAddrView().getContacts().size()).append(',');
		sb.append(header.getGroupRecipients().size()).append(',');
		sb.append(mailUI.getAddAttachInfoList().size()).append('\n');
		sb.append(header.getSubjectText()).append('\n');
		sb.append(composeView.getContentText());
		return sb.toString();
	}

	private boolean hasChanges() {
		return initialSnapshot == null || !initialSnapshot.equals(snapshot());
	}

	/**
	 * 定时器在工作线程上调用: 有改动时把写信内容存为本地草稿.
	 */
	final void saveLocalDraft() {
		// Skipped when there is no mail yet, while a load is running, and while a send or server
		// save is in progress or done.
		if (mailUI == null || spareCounter == 1
				|| (sendState != ComposeSendState.UNSEND && sendState != ComposeSendState.SENDFAIL
						&& sendState != ComposeSendState.SENDCANCEL)) {
			return;
		}
		if (!hasChanges()) {
			return;
		}
		collectMail();
		// The flag is set only when storage reports success, so a failed save will not trigger a
		// later delete.
		if (MailManager.getStorage().saveComposeMail(LOCAL_DRAFT_STORE_KEY, mailUI)) {
			localDraftSaved = true;
		}
	}

	private void deleteLocalDraft() {
		if (localDraftSaved) {
			MailManager.getStorage().deleteDraft(LOCAL_DRAFT_KEY);
			localDraftSaved = false;
		}
	}

	// ///////////////////////////////////////////////////////////////////////
	// 退出

	private void confirmExit() {
		// Back and cancel are ignored while work is in progress; cancelSendIfBusy is the way out
		// at that point.
		if (sendState == ComposeSendState.SENDING || sendState == ComposeSendState.COMPRESSING) {
			return;
		}
		// With nothing changed since loading, any earlier local draft is dropped and the screen
		// closes without asking.
		if (!hasChanges()) {
			deleteLocalDraft();
			finishCompose();
			return;
		}
		new HideKeyboardTask(this).run();
		ThemedDialog dialog = new DialogBuilder(this).setTitle("是否保存草稿？").create(0x7f0300c1);
		dialog.findViewById(0x7f0902c3).setOnClickListener(new SaveClickListener(this, dialog));
		dialog.findViewById(0x7f0902c4).setOnClickListener(new DiscardClickListener(this, dialog));
		dialog.findViewById(0x7f0902c8).setOnClickListener(new ExitClickListener(this, dialog));
		dialog.findViewById(0x7f0902c5).setOnClickListener(new DialogCancelClickListener(this, dialog));
		// Showing is posted through SafeShowRunnable instead of calling show here directly.
		UiThreadHelper.runOnUiThread(new SafeShowRunnable(this, dialog));
	}

	/** 保存到服务器的草稿箱 */
	static void saveDraft(ComposeActivity activity) {
		activity.commitTypedAddresses();
		activity.collectMail();
		// Marked as saved before the shared send path starts; refreshNoteInfo or cancelSendIfBusy
		// set it back to false.
		activity.mailUI.setSaved(true);
		activity.disableInput();
		// COMPRESSING is the state sendMail requires, so a cancel that sets SENDCANCEL before the
		// worker reaches sendMail stops the save.
		activity.sendState = ComposeSendState.COMPRESSING;
		activity.statusTip.showLoading("正在保存草稿...");
		UiThreadHelper.runOnNewThread(new DelayedRunnable(activity, new SendMailTask(activity, true)));
	}

	static void discardDraft(ComposeActivity activity) {
		// The server draft, the local draft and the compose cache are all removed before the
		// screen closes.
		MailController.discardDraft(activity.mailUI);
		activity.deleteLocalDraft();
		activity.mailUI.deleteComposeCache();
		activity.finishCompose();
	}

	/** 草稿已保存到服务器 */
	static void onDraftSaved(ComposeActivity activity) {
		// SENDSUCC here lets finishIfSaved close the screen and makes saveLocalDraft skip from now
		// on.
		activity.sendState = ComposeSendState.SENDSUCC;
		activity.deleteLocalDraft();
		activity.statusTip.showSuccess("已保存到草稿箱");
	}

	/** 保存草稿失败 */
	final void refreshNoteInfo() {
		// A save the user cancelled, or a screen already closed, keeps its state and shows no
		// failure.
		if (sendState == ComposeSendState.SENDCANCEL || sendState == ComposeSendState.SENDCLOSED) {
			return;
		}
		sendState = ComposeSendState.SENDFAIL;
		mailUI.setSaved(false);
		UiThreadHelper.runOnUiThread(new SendFailedTask(this));
	}

	final void finishIfSaved() {
		if (sendState == ComposeSendState.SENDSUCC) {
			finishCompose();
		}
	}

	// ///////////////////////////////////////////////////////////////////////
	// 发送

	@Override
	public final void onDone() {
		if (sendState == ComposeSendState.SENDING || sendState == ComposeSendState.COMPRESSING) {
			return;
		}
		commitTypedAddresses();
		// Typed addresses are committed first, so text still sitting in an input field counts as a
		// recipient.
		if (!hasRecipients()) {
			statusTip.showError("请填写收件人");
			return;
		}
		// A value of 0 or more means at least one attachment is still being copied.
		if (pendingAttachCount >= 0) {
			statusTip.showInfo("附件正在处理，请稍候");
			return;
		}
		collectMail();
		mailUI.setSaved(false);
		new HideKeyboardTask(this).run();
		// Images with an undecided scale stop here; each scale button is expected to continue
		// through startSending, and the dismiss listener refreshes the screen if the dialog closes
		// without a choice.
		if (mailUI.hasImageAttach() && mailUI.getImageScale() == ImageScaleDegree.ImageScaleDegree_Undecide) {
			footerView.setSendEnabled(false);
			ThemedDialog dialog = new DialogBuilder(this).setTitle("选择图片大小").create(0x7f0300c3);
			dialog.findViewById(0x7f0902c9).setOnClickListener(new ImageScaleOriginClickListener(this, dialog));
			dialog.findViewById(0x7f0902ca).setOnClickListener(new ImageScaleHighClickListener(this, dialog));
			dialog.findViewById(0x7f0902cb).setOnClickListener(new ImageScaleMiddleClickListener(this, dialog));
			dialog.findViewById(0x7f0902cc).setOnClickListener(new ImageScaleLowClickListener(this, dialog));
			dialog.findViewById(0x7f0902c5).setOnClickListener(new DismissOnlyClickListener(this, dialog));
			dialog.setOnDismissListener(new DismissRefreshListener(this));
			UiThreadHelper.runOnUiThread(new SafeShowRunnable(this, dialog));
			return;
		}
		startSending(this);
	}

	/** 选好图片大小后继续发送: 先在工作线程上压缩图片 */
	static void startSending(ComposeActivity activity) {
		activity.sendState = ComposeSendState.COMPRESSING;
		activity.disableInput();
		activity.statusTip.showLoading("正在发送...");
		UiThreadHelper.runOnNewThread(new DelayedRunnable(activity, new SendMailTask(activity, false)));
	}

	/** 发送或保存草稿; 在界面线程上, 图片已压缩 */
	final void sendMail(boolean saveDraft) {
		// Any other state means the send was cancelled or the screen closed while images were
		// being compressed, so nothing goes out.
		if (sendState != ComposeSendState.COMPRESSING) {
			return;
		}
		sendState = ComposeSendState.SENDING;
		CallbackRegistry registry = new CallbackRegistry();
		// Drafts and real sends use separate callback sets, so success and failure reach
		// onDraftSaved/refreshNoteInfo or onSendSucceeded/onSendFailed respectively.
		if (saveDraft) {
			registry.setCancelListener(new SendRequestCallbackPoster(this));
			registry.setDataListener(new ComposeDataCallback(this));
			registry.setErrorListener(new ComposeResultListener(this));
			registry.setCompleteListener(new ComposeEmptyListener(this));
		} else {
			registry.setCancelListener(new SendRequestCallback(this, mailUI));
			registry.setDataListener(new SendStateCallback(this));
			registry.setErrorListener(new ComposeResultCallback(this));
			registry.setCompleteListener(new ResetImageScaleCallback(this));
		}
		MailController.getInstance().sendMail(mailUI, registry);
	}

	/** 发送成功 */
	static void onSendSucceeded(ComposeActivity activity) {
		activity.sendState = ComposeSendState.SENDSUCC;
		activity.deleteLocalDraft();
		// Removes the record kept under this compose id, so a mail that failed earlier and now
		// went out no longer stays in the outbox.
		MailService.getInstance().deleteMail(activity.mailUI.getComposeId());
		new SendSuccessTask(activity).run();
	}

	/** 发送失败: 邮件留在待发送列表 */
	static void onSendFailed(ComposeActivity activity, Object error) {
		// Failures that arrive after the user cancelled, or after the screen closed, are ignored,
		// so no outbox record or error is added.
		if (activity.sendState == ComposeSendState.SENDCANCEL || activity.sendState == ComposeSendState.SENDCLOSED) {
			return;
		}
		activity.sendState = ComposeSendState.SENDFAIL;
		MailService.getInstance().keepFailed(activity.mailUI, error);
		new SendFailedTask(activity).run();
	}

	/** 在发送提示上按返回: 取消仍在进行的发送 */
	final void cancelSendIfBusy() {
		if (sendState == ComposeSendState.SENDING || sendState == ComposeSendState.COMPRESSING) {
			sendState = ComposeSendState.SENDCANCEL;
			// The mail may have been marked saved by saveDraft; it is reset so that a later
			// attempt starts clean.
			mailUI.setSaved(false);
			if (sendRequest != null) {
				sendRequest.abort();
				sendRequest = null;
			}
			enableInput();
		}
	}

	/** 对话框关闭后重新发送 */
	static void retrySend(ComposeActivity activity) {
		// Goes back through onDone, so recipients, pending attachments and image scale are all
		// checked again.
		activity.onDone();
	}

	final void enableInput() {
		footerView.setSendEnabled(true);
		composeView.setEnabled(true);
		// Re-enabling everything is then narrowed by updateSendButton, so the send button stays
		// off while attachments are pending.
		updateSendButton();
	}

	private void disableInput() {
		footerView.setSendEnabled(false);
		composeView.setEnabled(false);
	}

	final void updateSendButton() {
		footerView.setSendEnabled(pendingAttachCount < 0 && sendState != ComposeSendState.SENDING
				&& sendState != ComposeSendState.COMPRESSING);
	}

	// ///////////////////////////////////////////////////////////////////////
	// 附件

	/** 添加附件的来源选择 */
	final void showItemActions() {
		ThemedDialog dialog = new DialogBuilder(this).setTitle("添加附件").create(0x7f0300c4);
		dialog.findViewById(0x7f0902cd).setOnClickListener(new AttachSourceClickListener(this, dialog, SOURCE_MEDIA));
		dialog.findViewById(0x7f0902ce).setOnClickListener(new AttachSourceClickListener(this, dialog, SOURCE_SDCARD));
		dialog.findViewById(0x7f0902cf).setOnClickListener(new AttachSourceClickListener(this, dialog, SOURCE_CAMERA));
		dialog.findViewById(0x7f0902c5).setOnClickListener(new ClearSelectionDismissClickListener(this, dialog));
		dialog.setOnDismissListener(new ClearSelectionOnDismissListener(this));
		UiThreadHelper.runOnUiThread(new SafeShowRunnable(this, dialog));
	}

	final void pickAttachment(int source) {
		// Every source needs the compose cache, since attachments are copied into it and the
		// camera writes into it.
		if (!cacheAvailable) {
			Toast.makeText(this, "没有SD卡，将无法处理附件！", Toast.LENGTH_LONG).show();
			return;
		}
		if (source == SOURCE_MEDIA) {
			startActivityForResult(new Intent(this, QMMediaActivity.class), REQUEST_MEDIA);
		} else if (source == SOURCE_SDCARD) {
			Intent intent = new Intent(this, SdcardFileExplorer.class);
			intent.putExtra("type", 0);
			startActivityForResult(intent, REQUEST_SDCARD);
		} else if (source == SOURCE_CAMERA) {
			// The photo is written straight into the cache folder, so cacheAttachment finds it
			// already in place for the copy step.
			cameraFilePath = mailUI.getComposeCacheFilePath() + File.separator + ImageHelper.buildAttachFileName(null);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFilePath)));
			try {
				// IntentLauncher starts the camera with request code 3, which is why
				// REQUEST_CAMERA must keep that value.
				new IntentLauncher(this).startIntent(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_MEDIA) {
			// The picker returns its choice through static state, which is cleared here whatever
			// the result code, so a cancelled pick does not leak into the next one.
			List selected = QMMediaActivity.pickedItems();
			QMMediaActivity.clearPickedItems();
			if (resultCode == Activity.RESULT_OK && selected != null) {
				addAttachments(new ArrayList(selected));
			}
		} else if (requestCode == REQUEST_SDCARD) {
			// SdcardFileExplorer 以 RESULT_CANCELED 返回选中的文件
			String path = data == null ? null : data.getStringExtra("filePath");
			// The result code is not checked here; only an existing regular file is attached.
			if (path != null && new File(path).isFile()) {
				ArrayList list = new ArrayList();
				list.add(buildAttachInfo(path));
				addAttachments(list);
			}
		} else if (requestCode == REQUEST_CAMERA) {
			if (resultCode == Activity.RESULT_OK && cameraFilePath != null && new File(cameraFilePath).isFile()) {
				ArrayList list = new ArrayList();
				list.add(buildAttachInfo(cameraFilePath));
				addAttachments(list);
			}
			cameraFilePath = null;
		} else if (requestCode == REQUEST_CONTACTS) {
			List selected = ComposeContactsActivity.getSelectedContacts();
			if (resultCode == Activity.RESULT_OK && selected != null) {
				// Falls back to the To field when the picker was not opened through
				// onComposeStart.
				ComposeAddrView target = pickTarget != null ? pickTarget : composeView.getHeader().getToAddrView();
				for (Object contact : selected) {
					target.addContact(contact);
				}
			}
			ComposeContactsActivity.clear();
			pickTarget = null;
		}
	}

	private static boolean isImageName(String name) {
		// Case-insensitive, so "IMG_1.JPG" counts as an image.
		String lower = name.toLowerCase();
		return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
				|| lower.endsWith(".gif") || lower.endsWith(".bmp");
	}

	private static AttachInfo buildAttachInfo(String path) {
		File file = new File(path);
		AttachInfo info = new AttachInfo();
		info.setAttachPath(path);
		info.setAttachName(file.getName());
		info.setRealSize(file.length());
		// Only images get a file type here; other files keep whatever type AttachInfo sets by
		// default.
		if (isImageName(file.getName())) {
			info.setFileType(AttachType.IMAGE);
		}
		return info;
	}

	private void addAttachments(List list) {
		if (list.size() == 0) {
			return;
		}
		for (Object object : list) {
			AttachInfo info = (AttachInfo) object;
			// Marked unprocessed, so processPendingAttachments would pick them up again if this
			// batch were interrupted.
			info.setNewAdded(true);
			info.setProcessed(false);
			mailUI.getAddAttachInfoList().add(info);
		}
		synchronized (this) {
			// The counter is raised by the full batch before the worker starts, so the send button
			// is off before any copy can finish and decrement it.
			pendingAttachCount += list.size();
		}
		attachAdapter.notifyDataSetChanged();
		refreshAttachView(this);
		updateSendButton();
		statusView.setProgressVisible(true);
		UiThreadHelper.runOnNewThread(new AttachmentProcessRunnable(this, list));
	}

	/** 开始处理邮件里还没处理的附件 */
	static void processPendingAttachments(ComposeActivity activity, ComposeMailUI ui) {
		// Removing attachments whose files are gone comes first, so they are neither counted nor
		// copied.
		activity.removeInvalidAttachWithToast();
		ArrayList pending = new ArrayList();
		for (Object object : ui.getAddAttachInfoList()) {
			AttachInfo info = (AttachInfo) object;
			if (!info.isProcessed()) {
				pending.add(info);
			}
		}
		// With nothing to copy, the progress indicator is hidden right away and the counter stays
		// as it was.
		if (pending.size() == 0) {
			activity.statusView.setProgressVisible(false);
		} else {
			synchronized (activity) {
				activity.pendingAttachCount += pending.size();
			}
			UiThreadHelper.runOnNewThread(new AttachmentProcessRunnable(activity, pending));
		}
		activity.updateSendButton();
	}

	/**
	 * 工作线程上处理一个附件: 复制到写信缓存的 CachePhoto 下 (发送时从那里上传), 图片再生成缩略图.
	 */
	static void cacheAttachment(ComposeActivity activity, AttachInfo info) {
		String cachePath = activity.mailUI.getComposeCacheFilePath();
		if (activity.cacheAvailable && cachePath != null && !"".equals(cachePath)) {
			String dest = ImageHelper.getPhotoCacheDir(cachePath) + File.separator + info.cacheName();
			// Files that are already in the cache (such as camera shots) are not copied onto
			// themselves.
			if (!dest.equals(info.getAttachPath())) {
				AttachmentUtils.copyFile(info.getAttachPath(), dest);
			}
			if (info.getFileType() == AttachType.IMAGE) {
				Bitmap bitmap = ImageHelper.decodeFileWithAutoSample(info.getAttachPath());
				if (bitmap != null) {
					String thumbnail = ImageHelper.getThumbnailDir(cachePath) + File.separator + info.cacheName();
					// Thumbnails are written as JPEG at quality 85 from a scaled-down bitmap; the
					// path is recorded only if saving succeeds.
					if (ImageHelper.saveBitmap(ImageHelper.scaleDownBitmap(bitmap), Bitmap.CompressFormat.JPEG, 85, thumbnail)) {
						info.setThumbnailPath(thumbnail);
					}
				}
			}
		}
		// Decremented even when the cache is unavailable or copying is skipped, so the counter
		// still returns to -1 and sending is unblocked.
		synchronized (activity) {
			activity.pendingAttachCount--;
		}
		UiThreadHelper.runOnUiThread(new AttachProcessedRunnable(activity, info));
	}

	static void onAllAttachProcessed(ComposeActivity activity) {
		activity.statusView.setProgressVisible(false);
	}

	/** 一批附件处理完 */
	static void onAttachmentsProcessed(ComposeActivity activity, List list) {
		if (activity.composeView != null) {
			activity.composeView.post(new ScrollToBottomRunnable(activity));
		}
	}

	static void refreshAttachView(ComposeActivity activity) {
		boolean empty = activity.mailUI.getAddAttachInfoList().size() == 0;
		// The grid is hidden when there are no attachments and shown otherwise.
		activity.composeView.getAttachGrid().setVisibility(empty ? View.GONE : View.VISIBLE);
		activity.composeView.getAttachGrid().requestLayout();
	}

	final void refreshAttachList() {
		attachAdapter.notifyDataSetChanged();
		refreshAttachView(this);
	}

	final void removeInvalidAttachWithToast() {
		List removed = mailUI.removeInvalidAttach();
		if (removed != null && removed.size() > 0) {
			// Example: two attachments whose files were deleted give a toast that begins with "2".
			Toast.makeText(this, removed.size() + "个附件已不存在，已从邮件中移除", Toast.LENGTH_SHORT).show();
			refreshAttachList();
		}
	}

	final void refreshComposeView() {
		refreshAttachList();
		updateSendButton();
	}

	final void refeshLayout() {
		composeView.requestLayout();
		refreshAttachView(this);
	}

	@Override
	public final void onAttachItemClick(QMComposeAttachItem item) {
		// The item's tags carry the AttachInfo and its list position, which the delete listener
		// receives.
		AttachInfo info = (AttachInfo) item.getTag(0x7f090000);
		int index = ((Integer) item.getTag(0x7f090001)).intValue();
		item.showLoadingView();
		ThemedDialog dialog = new DialogBuilder(this).setTitle(info.getAttachName()).create(0x7f0300c2);
		dialog.findViewById(0x7f0902c6).setOnClickListener(new AttachDeleteClickListener(this, dialog, info, index));
		dialog.findViewById(0x7f0902c7).setOnClickListener(new AttachOpenClickListener(this, dialog, info));
		dialog.findViewById(0x7f0902c5).setOnClickListener(new DismissDialogClickListener(this, dialog));
		dialog.setOnDismissListener(new AttachDismissListener(this, item));
		UiThreadHelper.runOnUiThread(new SafeShowRunnable(this, dialog));
	}

	final void previewAttach(AttachInfo info) {
		File file = new File(info.getAttachPath());
		String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
		}
	}

	final void removeAttach(AttachInfo info) {
		mailUI.getAddAttachInfoList().remove(info);
		attachAdapter.notifyDataSetChanged();
		refreshAttachView(this);
		// Removing an item changes the list the send checks use, so the button state is
		// recomputed.
		updateSendButton();
	}

	// ///////////////////////////////////////////////////////////////////////
	// ComposeViewListener

	@Override
	public final void onComposeViewFocus(QMComposeView view) {
		view.post(new RefreshRunnable(this));
	}

	@Override
	public final void onComposeFocusChanged(QMComposeView view, View contentView, boolean onFocus) {
		if (onFocus) {
			setFocusedView(contentView);
			view.post(new ViewPositionRunnable(this, view, contentView));
		}
	}

	/** 收件人 "+": 从通讯录选; 群邮件时选群 */
	@Override
	public final void onComposeStart() {
		// In group mode the "+" opens the group picker and shows a tip when it has nothing to
		// offer.
		if (groupMode) {
			if (!groupPicker.showAliasDialog()) {
				statusTip.showInfo("没有可选的QQ群");
			}
			return;
		}
		// Contacts go to the address field the user last focused, and otherwise to To.
		pickTarget = focusedView instanceof ComposeAddrView ? (ComposeAddrView) focusedView
				: composeView.getHeader().getToAddrView();
		startActivityForResult(new Intent(this, ComposeContactsActivity.class), REQUEST_CONTACTS);
	}

	/** 发件人: 选择发信帐号 */
	@Override
	public final void onComposeEnd() {
		toPicker.showAliasDialog();
	}

	@Override
	public final void onComposeCancel() {
		if (focusedView != null && composeView != null) {
			composeView.post(new ViewPositionRunnable(this, composeView, focusedView));
		}
	}

	@Override
	public final void onAddrChanged(ComposeAddrView addrView) {
		if (!groupPicker.showAliasDialog()) {
			statusTip.showInfo("没有可选的QQ群");
		}
	}

	@Override
	public final void onHeaderAddrChanged(QMComposeHeader header, ComposeAddrView addrView) {
		updateSendButton();
		composeView.post(new AddressViewUpdateRunnable(this, addrView));
	}

	// ///////////////////////////////////////////////////////////////////////
	// ComposePopupPickerListener

	@Override
	public final Activity getActivity() {
		return this;
	}

	@Override
	public final void onPopupItemSelected(AliasDialogHelper helper, int index) {
		// The sender picker sets the From address; any other picker is the group picker, whose
		// index is checked against the loaded groups before use.
		if (helper == toPicker) {
			addSenderAddress(helper.getSelectedName());
			return;
		}
		GroupContacts groups = ComposeDataManager.getInstance().getGroupContacts();
		if (groups != null && index < groups.getmGroupContacts().size()) {
			composeView.addGroupContact(groups.getmGroupContacts().get(index));
			updateSendButton();
		}
	}

	// ///////////////////////////////////////////////////////////////////////
	// 其它

	final void setFocusedView(View view) {
		focusedView = view;
	}

	final int getEditorHeight() {
		return composeView.getHeight();
	}

	/** 编辑区获得焦点后弹出键盘 */
	static void showKeyboard(ComposeActivity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Targets the body editor, which FocusEditorRunnable is posted to focus.
		imm.showSoftInput(activity.composeView.getContentEdit(), 0);
	}

	static void showNote(ComposeActivity activity, String message, int type) {
		// The null argument fills Notices' second parameter; message and type are passed through
		// unchanged.
		activity.Notices(message, null, type);
	}
}
