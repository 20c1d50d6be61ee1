package com.tencent.qqmail.FolderList;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;
import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.R;
import com.tencent.qqmail.TitleBarHolder;
import com.tencent.qqmail.ActivityStack;
import com.tencent.qqmail.MailList.MailListActivity;
import com.tencent.qqmail.Model.CallbackRegistry;
import com.tencent.qqmail.Model.QMLoginInvestType;
import com.tencent.qqmail.Model.QMRegisterType;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.FolderSearchKey;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Model.QMDomain.IndexStatusItem;
import com.tencent.qqmail.Model.QMDomain.Status;
import com.tencent.qqmail.Model.UIDomain.FolderItemList;
import com.tencent.qqmail.Model.UIDomain.FolderItemUI;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.SearchMaillist.ToggleCallback;
import com.tencent.qqmail.SearchMaillist.SearchToggleView;
import com.tencent.qqmail.SendMailList.SendMailListActivity;
import com.tencent.qqmail.Utilities.ActionTracker;
import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUserAlias;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.QMNetwork.sync.MobileSync;
import com.tencent.qqmail.Utilities.ui.TipsController;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;
import com.tencent.qqmail.Utilities.ui.ActionSheet;
import com.tencent.qqmail.Utilities.ui.DialogBuilder;
import com.tencent.qqmail.Utilities.html.StringUtil;
import com.tencent.qqmail.Utilities.callbacks.ObserverAdapter;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Folder list screen: builds grouped folder rows, drives the header and bottom search bars, and
 * reacts to sync events from the EventBus. As the ToggleCallback it resets list padding when the
 * search toggle fires.
 */
public class FolderList extends BaseActivity implements ToggleCallback {

	private static final String TAG = null;

	private NotificationManager mMessageManager = null;

	protected ArrayList folderItems = new ArrayList();

	// dialog
	ThemedDialog passwordDialog;
	int pendingTipCount = 0;

	// view
	public ActionSheet menuDialog;
	public ListView folderListView;
	private View listContainer;
	private int[] listPadding;
	private boolean isLoaded;
	private boolean searchShown;

	private FolderItemList folderModel = new FolderItemList();
	String syncType = "";

	// 会话
	QMNetworkRequest pendingRequest = null;

	boolean savedStateFlag = false;
	boolean skipNextClick;
	boolean skipNextLongClick;
	SearchToggleView searchToggleView;
	View headerSearchBar;
	EditText headerSearchInput;
	Button headerCancelButton;
	ImageButton headerClearButton;
	View bottomSearchBar;
	EditText bottomSearchInput;
	Button bottomCancelButton;
	ImageButton bottomClearButton;
	ImageButton searchIconButton;
	boolean inSearchMode;
	TipsController tips;
	TitleBarHolder topbar;
	private boolean showTopPadding = false;

		/**
		 * The seven rows of the currently highlighted entry, kept so highlightRow can move the
		 * selection and onPause can clear it; any may be null before the first highlight.
		 */
		View firstFolderRow;
		View secondFolderRow;
		View thirdFolderRow;
		View fourthFolderRow;
		View fifthFolderRow;
		View sixthFolderRow;
		View seventhFolderRow;

	Handler handler = new ReadStateHandler(this);
	public ObserverAdapter keyDownObserver = new ObserverAdapter(new KeyDownCallback(this));
	public ObserverAdapter sendingListObserver = new ObserverAdapter(new SendingListCallback(this));
	public ObserverAdapter synErrorIObserver = new ObserverAdapter(new SyncErrorCallback(this));
	public ObserverAdapter synOkIObserver = new ObserverAdapter(new SyncOkCallback(this));
	final Handler mHandler = new Handler();
	protected final Runnable refreshViewsRunnable = new RefreshViewsTask(this);
	final Runnable updateFolderViewRunnable = new UpdateFolderViewTask(this);
	final Runnable listUpdateRunnable = new ListUpdateTask(this);
	final Runnable listResetRunnable = new ListResetTask(this);
	final Handler listHandler = new ListUpdateHandler(this);

	private RelativeLayout.LayoutParams listLayoutParams;

	/**
	 * A value of -1 means no position has been saved yet; refreshFolderList restores only when
	 * lastIndex >= 0.
	 */
	private int savedListOffset = -1;
	private int lastIndex = -1;

	/**
	 * The old view may be null and is skipped, but the new view must be non-null.
	 */
	static void moveSelection(View view, View view2) {
		clearSelected(view);
		view2.setSelected(true);
	}

	private static void clearSelected(View view) {
		if (view != null)
			view.setSelected(false);
	}

	/**
	 * Either all seven views change together or none do: if any of the six sub-views is missing,
	 * the previous highlight stays as it is.
	 */
	static void highlightRow(FolderList list, View view) {
		if (view != null) {
			View secondRow = view.findViewById(2131296409);
			View thirdRow = view.findViewById(2131296410);
			View fourthRow = view.findViewById(2131296411);
			View fifthRow = view.findViewById(2131296412);
			View sixthRow = view.findViewById(2131296413);
			View seventhRow = view.findViewById(2131296414);
			if (secondRow != null && thirdRow != null && fourthRow != null
					&& fifthRow != null && sixthRow != null
					&& seventhRow != null) {
				moveSelection(list.firstFolderRow, view);
				moveSelection(list.secondFolderRow, secondRow);
				moveSelection(list.thirdFolderRow, thirdRow);
				moveSelection(list.fourthFolderRow, fourthRow);
				moveSelection(list.fifthFolderRow, fifthRow);
				moveSelection(list.sixthFolderRow, sixthRow);
				moveSelection(list.seventhFolderRow, seventhRow);
				list.firstFolderRow = view;
				list.secondFolderRow = secondRow;
				list.thirdFolderRow = thirdRow;
				list.fourthFolderRow = fourthRow;
				list.fifthFolderRow = fifthRow;
				list.sixthFolderRow = sixthRow;
				list.seventhFolderRow = seventhRow;
			}
		}
	}

	/**
	 * The list position is saved before leaving, so refreshFolderList can scroll back to the same
	 * row on return.
	 */
	static void openFolder(FolderList list, IndexStatus status, FolderItem item) {
		Intent intent = new Intent(list, MailListActivity.class);
		ActionTracker.setEntrance("folderList");
		if (item.folderName == "pop") {
			intent.putExtra("ispop", true);
		}
		intent.putExtra("folderIdx", status.getInformation().getFolderIdx());
		intent.putExtra("folderName", status.getInformation().getName());
		intent.putExtra("unreadCount", status.getStatus().getUnreadCount());
		intent.putExtra("count", status.getStatus().getCount());
		intent.putExtra("fromController", "folder");
		list.saveListPosition();
		list.startActivity(intent);
	}

	/**
	 * Any open password dialog is cancelled first, so at most one is ever showing. A null title
	 * falls back to the default text, and style 1 only recolours the title.
	 */
	static void showPasswordDialog(FolderList list, IndexStatus status,
			FolderItem item, String title, int style) {
		EditText passwordText = new EditText(list);
		passwordText.setRawInputType(129);
		passwordText.setInputType(129);
		DialogBuilder builder = new DialogBuilder(list);
		if (title == null) {
			title = "文件夹密码";
		}
		if (list.passwordDialog != null) {
			list.passwordDialog.cancel();
		}
		list.passwordDialog = builder.setTitle(title)
				.setPositiveButton("确定", new SearchDialogConfirmListener(list, status, item))
				.setNegativeButton("取消", new DialogCancelListener(list))
				.createWithLayout(2130903083);
		if (style == 1) {
			((TextView) list.passwordDialog.findViewById(2131296342))
					.setTextColor(list.getResources().getColor(2131165200));
		}
		EditText passwordInput = (EditText) list.passwordDialog
				.findViewById(2131296425);
		passwordInput.setOnKeyListener(new SearchKeyListener(list,
				passwordInput, status, item));
		list.passwordDialog.show();
		// The keyboard task is posted 100 ms later so it runs after show() has been processed.
		list.mHandler.postDelayed(new ShowKeyboardRunnable(list), 100L);
	}

	static void showNotice(FolderList list, String message, int type) {
		list.Notices(message, null, type);
	}

	/**
	 * The success callback is registered before the error callback; both get the same status and
	 * item.
	 */
	static CallbackRegistry createPasswordCallbacks(FolderList list,
			IndexStatus status, FolderItem item) {
		CallbackRegistry registry = new CallbackRegistry();
		registry.addCallback(new FolderActionCallback(list, status, item));
		registry.addCallback(new PasswordErrorCallback(list, status, item));
		return registry;
	}

	/**
	 * The search key uses the keyword with punctuation removed, e.g. "mail!box" becomes
	 * "search_mailbox_<suffix>". The empty check and the result callback use the original keyword,
	 * so input made only of removed characters still starts a search.
	 */
	static void searchAllMail(FolderList list, String keyword) {
		// 去掉搜索词中的特殊字符
		Matcher matcher = Pattern
				.compile("\\!|\\@|\\#|\\/|\\\\|\\$|\\%|\\^|\\&|\\*|\\(|\\)|\\_|\\+|\\~|\\{|\\}|\\:|\\[|\\]|\\;|\\'|\\,|\\.")
				.matcher(keyword);
		StringBuffer buffer = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(buffer, "");
		}
		matcher.appendTail(buffer);
		String cleaned = buffer.toString();
		if (keyword.length() != 0) {
			String suffix = StringUtil.normalizeFilter("all__");
			FolderSearchKey searchKey = new FolderSearchKey("search_" + cleaned
					+ "_" + suffix);
			CallbackRegistry registry = new CallbackRegistry();
			registry.addCallback(new SearchResultCallback(list, keyword));
			registry.addCallback(new SearchErrorCallback(list));
			registry.addCallback(new SearchCompleteCallback(list));
			registry.addCallback(new SearchAbortCallback(list));
			list.tips.showLoading("邮件搜索中...");
			MailController.getInstance().listMails(searchKey, registry);
		}
	}

	/**
	 * Setting this flag makes onSaveInstanceState skip marking the tracker's state as saved.
	 */
	static boolean markStateSaved(FolderList list) {
		list.savedStateFlag = true;
		return true;
	}

	static boolean resetSkipClick(FolderList list) {
		list.skipNextClick = false;
		return false;
	}

	static void openSendMailList(FolderList list) {
		Intent intent = new Intent(list, SendMailListActivity.class);
		ActionTracker.setEntrance("folderList");
		list.saveListPosition();
		list.startActivity(intent);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		getWindow().setType(2004);
	}

	/**
	 * The header search bar is added before any adapter is set. It is adapter position 0, which is
	 * why refreshFolderList selects position 1 to scroll past it.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(2130903082);

		searchToggleView = (SearchToggleView) this
				.findViewById(R.id.folderlist_toggle);
		searchToggleView.init();
		searchToggleView.setListener(this);

		
		tips = new TipsController(this);
		tips.setCanceledOnTouchOutside(true);
		tips.setCallback(new FolderListListener(this));

		mMessageManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		searchShown = false;
		isLoaded = false;
		folderListView = (ListView) this.findViewById(R.id.account);
		topbar = this.getTopbar();
		searchIconButton = (ImageButton) findViewById(R.id.main_search_button);

		listContainer = findViewById(R.id.account);
		listLayoutParams = (RelativeLayout.LayoutParams) listContainer
				.getLayoutParams();
		// Only index 1 (top) and 3 (bottom) are read later, as the list's layout margins.
		listPadding = new int[] { 0,
				getResources().getDimensionPixelSize(2131230750),
				0,
				getResources()
						.getDimensionPixelSize(2131230753) };

		ListView listView = folderListView;
		headerSearchBar = View.inflate(this, 2130903138, null);
		headerSearchBar.setVisibility(View.VISIBLE);
		headerCancelButton = (Button) headerSearchBar
				.findViewById(R.id.btn_cancel);
		headerCancelButton.setVisibility(View.GONE);
		headerClearButton = (ImageButton) headerSearchBar
				.findViewById(R.id.iv_clear);
		headerClearButton.setVisibility(View.GONE);
		headerSearchInput = (EditText) headerSearchBar
				.findViewById(R.id.et_search);
		headerSearchInput.setHint(getString(2131427345));
		headerSearchInput.setOnClickListener(new EmptyClickListener(this));
		headerSearchInput.setOnTouchListener(new SearchOpenTouchListener(this,
				listView));
		listView.addHeaderView(headerSearchBar);

		bottomSearchBar = findViewById(R.id.bottom_search);
		bottomSearchBar.setVisibility(View.GONE);
		bottomCancelButton = (Button) bottomSearchBar
				.findViewById(R.id.btn_cancel);
		bottomClearButton = (ImageButton) bottomSearchBar
				.findViewById(R.id.iv_clear);
		bottomSearchInput = (EditText) bottomSearchBar
				.findViewById(R.id.et_search);
		bottomSearchInput.setHint(getString(2131427345));
		// The bottom input cannot take focus from touch; its listeners decide when it becomes
		// editable.
		bottomSearchInput.setFocusable(false);
		bottomSearchInput.setFocusableInTouchMode(false);
		bottomSearchInput.setOnClickListener(new IdleClickListener(this));
		bottomSearchInput.setOnTouchListener(new EmptyTouchListener(this));
		bottomSearchInput.setOnEditorActionListener(new SearchEditorActionListener(
				this));
		bottomSearchInput.addTextChangedListener(new SearchTextWatcher(this));
		bottomClearButton.setOnClickListener(new ClearSearchClickListener(this));
		bottomCancelButton.setOnClickListener(new ListCloseClickListener(this));

		// 对topbar/footbar/搜索加监听
		findViewById(R.id.refresh_send_folder).setOnClickListener(
				new RefreshSelectionClickListener(this));
		ImageButton imagebutton = (ImageButton) findViewById(R.id.first_btn);
		if (imagebutton != null)
			imagebutton
					.setOnClickListener(new ComposeButtonClickListener(this));
		if (searchIconButton != null)
			searchIconButton.setOnClickListener(new SettingsClickListener(this));
		// This replaces the ListCloseClickListener set above, because a view keeps only one click
		// listener.
		if (bottomCancelButton != null)
			bottomCancelButton.setOnClickListener(new ListToggleClickListener(
					this));
		Bundle extras = getIntent().getExtras();
		// When opened from a push, the controller and mail cache are set up for the logged-in user
		// before any folder data is read.
		if (extras != null && extras.getString("fromPush") != null
				&& extras.getString("fromPush").equals("yes")) {
			QMUser currentUser = LoginManager.getInstance().getUser();
			MailController.init(getApplicationContext(), currentUser.getUin());
			MailController.getInstance();
			MailController.getMailCache();
			MailManager.getInstance().reload();
		}

		if (extras != null && extras.getBoolean("autologin")) {
			refreshFolderList();
		}

		// "OnBackground" is written when back is pressed outside search mode. On a fresh create it
		// triggers a notice, clears notes and starts a sync whose types follow investType.
		SharedPreferences sp = this.getSharedPreferences("user_info",
				Activity.MODE_PRIVATE);
		String status = sp.getString("appStatus", "");
		if (status.equals("OnBackground")) {
			this.Notices(getString(2131427442), null, 0);
			ClearNotes();
			MobileSync.getInstance().startSync(
					QMApplicationContext.investType ? QMLoginInvestType.QMLoginInvestTypeLogin
							: QMLoginInvestType.QMLoginInvestTypeActive,
					QMApplicationContext.investType ? QMRegisterType.QMRegisterTypeRegister
							: QMRegisterType.QMRegisterTypeUnset);
		}
		ActionTracker.setAppActive(true);

		// Each subscription here has a matching unsubscribe in onDestroy; the event names must
		// stay identical in both places.
		EventBus.subscribe("MOBILE_SYNC", synOkIObserver);
		EventBus.subscribe("MOBILE_SYNC_ERROR", synErrorIObserver);
		EventBus.subscribe("refresh_sendingList", sendingListObserver);
		EventBus.subscribe("QMTIP_ONKEYDOWN", keyDownObserver);
		

		setListener(new AttachmentStateListener(this));
		menuDialog = new ActionSheet(this);
		menuDialog.addItem("搜索全部邮件");
		menuDialog.addItem("写邮件");
		menuDialog.addItem("设置");
		menuDialog.setListener(new MenuItemListener(this));
		menuDialog.commit();
		getTopbar().getContentPanel().getViewTreeObserver()
        .addOnGlobalLayoutListener(new TopbarLayoutListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.unsubscribe("refresh_sendingList",
				sendingListObserver);
		EventBus.unsubscribe("MOBILE_SYNC_ERROR", synErrorIObserver);
		EventBus.unsubscribe("MOBILE_SYNC", synOkIObserver);
		EventBus.unsubscribe("QMTIP_ONKEYDOWN", keyDownObserver);
		searchToggleView = null;
		menuDialog = null;
	}

	/**
	 * Each group header ("user", "pop", "tag", "app") is inserted once, before the first entry of
	 * that group. Folders are tagged with the highest-priority group seen so far (app > tag > pop
	 * > user), or "sys" if none has been seen. For example, folders following a "pop" entry get
	 * "pop" unless "tag" or "app" appeared earlier.
	 */
	public final void refreshFolderList() {
		final int length2 = this.folderModel.getFolderCount();
		final ArrayList<FolderItem> list = new ArrayList<FolderItem>();
		boolean appFolderRead = false;
		boolean userFolderRead = false;
		boolean popFolderRead = false;
		boolean tagFolderRead = false;
		for (int n = 0; n < length2; ++n) {
			final FolderItemUI folderItemUI = this.folderModel.getFolderItem(n);
			if (folderItemUI.folderName.equals("user") && !userFolderRead) {
				list.add(new FolderItem("我的文件夹"));
				userFolderRead = true;
			}
			if (folderItemUI.folderName.equals("pop") && !popFolderRead) {
				list.add(new FolderItem("其他邮箱"));
				popFolderRead = true;
			}
			if (folderItemUI.folderName.equals("tag") && !tagFolderRead) {
				list.add(new FolderItem("我的标签"));
				tagFolderRead = true;
			}
			if (folderItemUI.folderName.equals("app") && !appFolderRead) {
				list.add(new FolderItem("我的应用"));
				appFolderRead = true;
			}
			final int size = folderItemUI.folderList.size();
			for (int l = 0; l < size; ++l) {
				final IndexStatus indexStatus = (IndexStatus) folderItemUI.folderList.get(l);
				String indext = "";
				if (appFolderRead) {
					indext = "app";
				} else if (tagFolderRead) {
					indext = "tag";
				} else if (popFolderRead) {
					indext = "pop";
				} else if (userFolderRead) {
					indext = "user";
				} else {
					indext = "sys";
				}
				list.add(new FolderItem(indexStatus, indext));
			}
		}

		this.updateTopbarTitle();
		if (folderListView == null)
			folderListView = (ListView) this.findViewById(R.id.account);
		final FolderListAdapter folderListAdapter = new FolderListAdapter(this,
				list, folderListView);

		folderListView
				.setOnItemClickListener(new FolderItemClickListener(this,
						folderListAdapter));
		folderListView
				.setOnItemLongClickListener(new FolderLongClickListener(this,
						folderListAdapter));
		folderListView.setAdapter(folderListAdapter);
		this.folderListView.setVerticalScrollBarEnabled(false);

		// 恢复列表位置
		if (this.showTopPadding) {
			this.folderListView.setSelection(1);

		} else if (folderListView.getPaddingTop() != 0) {
			folderListView.setPadding(0, 0, 0, 0);
			folderListView.setSelection(0);
		} else {
			this.folderListView.setSelection(1);
			if (lastIndex >= 0)
				this.folderListView.setSelectionFromTop(lastIndex,
						savedListOffset);
		}

		listLayoutParams.setMargins(0, listPadding[1], 0, listPadding[3]);
		listContainer.setLayoutParams(listLayoutParams);
	}

	/** 获取安全的scroll位置 **/
	public final int getSafeScrollPosition() {
		final int count = this.folderListView.getCount();
		final int scrollPosition = 8;
		return (this.folderListView.getFirstVisiblePosition() > scrollPosition) ? ((scrollPosition < count) ? scrollPosition
				: (count - 1)) : 0;
	}

	/** 更新子标题显示内容 **/
	protected final void updateTopbarTitle() {
		final String str = "文件夹";
		MailController.getInstance();
		MailController.getMailCache();
		IndexStatusItem totalStatus = MailManager.getTotalStatus();
		Status status = new Status();
		if (totalStatus != null) {
			status.setCount(totalStatus.getCount());
			status.setUnReadCount(totalStatus.getUnreadCount());
		} else {
			status.setCount(0L);
			status.setUnReadCount(0L);
		}
		String string = str;
		long unReadCount = 0L;
		Long n = null;
		if ((n = status.getUnReadCount()) != null) {
			unReadCount = status.getUnReadCount();
		}
		// Subtitle choice: the alias description if the alias has a name, otherwise the uin plus
		// the mail domain. A null description falls back to "文件夹".
		QMUser currentUser = LoginManager.getInstance().getUser();
		if (currentUser != null) {
			final QMUserAlias alias = currentUser.getAlias();
			if (alias != null && alias.getName() != null) {
				String string2 = alias.description();
				if (string2 == null) {
					string2 = "文件夹";
				} else if (string2.contains("@vip.com")) {
					final String[] split = string2.split("@");
					if (split != null && split.length > 1)
						string2 = split[0] + "@vip.qq.com";
					else
						string2 = currentUser.getUin() + "@vip.qq.com";
				}
				string = string2;
			} else {
				string = currentUser.getUin() + "@qq.com";
			}
		}
		this.topbar.setSubtitle((unReadCount > 0L) ? (string + "(" + unReadCount + ")") : string);
		this.topbar.setSubtitle((string));

		if (unReadCount > 0L) {
			final String unReadStr = "(" + unReadCount + ")";
			this.topbar.setTitle(unReadStr);
		} else {
			this.topbar.setTitle("");
		}
	}

	/**
	 * Clearing showTopPadding makes the next refresh restore this saved row. The offset is the
	 * first child's top edge, or 0 when no child is laid out.
	 */
	public final void saveListPosition() {
		this.showTopPadding = false;
		lastIndex = this.folderListView.getFirstVisiblePosition();
		View view = this.folderListView.getChildAt(0);
		savedListOffset = (view == null ? 0 : view.getTop());
	}

	/**
	 * Selection is cleared so rows are not still highlighted when the user comes back.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		clearSelected(firstFolderRow);
		clearSelected(secondFolderRow);
		clearSelected(thirdFolderRow);
		clearSelected(fourthFolderRow);
		clearSelected(fifthFolderRow);
		clearSelected(sixthFolderRow);
		clearSelected(seventhFolderRow);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	/**
	 * Every resume leaves search mode and resets both search bars before the list is rebuilt.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		searchToggleView.hide();
		inSearchMode = false;
		searchShown = false;
		savedStateFlag = false;

		topbar.show();
		headerSearchInput.setText("");
		headerCancelButton.setVisibility(View.GONE);
		headerClearButton.setVisibility(View.GONE);

		bottomSearchInput.setText("");
		bottomCancelButton.setVisibility(View.GONE);
		bottomClearButton.setVisibility(View.GONE);

		if (bottomSearchBar != null)
			bottomSearchBar.setVisibility(View.GONE);
		if (headerSearchBar != null)
			headerSearchBar.setVisibility(View.VISIBLE);
		hideKeyBoard();

		MailController.getInstance();
		MailController.getMailCache();
		String firstVisit = MailManager.getInstance().getFirstVisitFlag();
		// Any flag other than "1", including null, counts as a first visit: the list starts past
		// the search header and the loading layout is shown.
		if (firstVisit == null || !firstVisit.equals("1")) {
			this.showTopPadding = true;
			findViewById(R.id.drag_access_loading_layout).setVisibility(
					View.VISIBLE);
		}

		this.refreshFolderList();
		SharedPreferences sp = this.getSharedPreferences("user_info",
				Activity.MODE_PRIVATE);
		String status = sp.getString("appStatus", "");
		// The flag is flipped to "OnForeground" first, so the sync below starts only once per
		// return from background.
		if (status.equals("OnBackground")) {
			sp.edit().putString("appStatus", "OnForeground").commit();

			Runnable abc = new ShowSyncMessageTask(this);
			UiThreadHelper.runOnUiThreadDelayed(abc, 1000L);
			MobileSync.getInstance().startSync(
					QMApplicationContext.investType ? QMLoginInvestType.QMLoginInvestTypeLogin
							: QMLoginInvestType.QMLoginInvestTypeActive,
					QMApplicationContext.investType ? QMRegisterType.QMRegisterTypeRegister
							: QMRegisterType.QMRegisterTypeUnset);
			EventBus.post("AppBecomeActivity", null);
		}
		if (AttachmentUtils.isAppVersionUpToDate()) {
			handler.sendEmptyMessage(0);
		}
		SetFootBarBtnUNSelectedAll(findViewById(2131296420), R.id.first_btn,
				R.id.main_search_button);
		
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		if (!savedStateFlag) {
			ActionTracker.setStateSaved(true);
			savedStateFlag = false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	public final void onToggle() {
		restoreListPadding();
	}

	/**
	 * Padding is zeroed now and restored by a task posted 10 ms later.
	 */
	final void restoreListPadding() {
		folderListView.setPadding(0, 0, 0, 0);
		UiThreadHelper.runOnUiThreadDelayed(new RestorePaddingTask(this), 10L);
	}

	/**
	 * Saving on stop lets the list come back at the same row after another activity.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		saveListPosition();
	}

	public final void clearSkipClick() {
		skipNextClick = false;
	}

	public final void clearSkipLongClick() {
		skipNextLongClick = false;
	}

	public final void abortRequest() {

		if (pendingRequest != null)
			pendingRequest.abort();
	}

	/**
	 * Back is always consumed. In search mode it only restores the list padding. Otherwise the app
	 * is marked as in background, the pid of the matching process is written, and all activities
	 * are finished.
	 */
	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		if (i != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(i, keyevent);
		} else {
			if (!inSearchMode) {
				QMApplicationContext.isTip = true;
				this.getSharedPreferences("user_info", 0).edit()
						.putString("appStatus", "OnBackground").commit();
				ActionTracker.setAppActive(false);
				int processId = 0;
				final List<ActivityManager.RunningAppProcessInfo>  appProcesses = ((ActivityManager)getSystemService("activity")).getRunningAppProcesses();
				
				try
				{
					for (int i1 = 0; i1 < appProcesses.size(); i1++) {
						ActivityManager.RunningAppProcessInfo infoPro = appProcesses.get(i1);
						if (infoPro.processName.equals("com.tencent.androidqqmail")) {
							processId = infoPro.pid;
							String filePath = "";
							File filesDir = QMApplicationContext.sharedInstance().getFilesDir();
							if (filesDir != null) {
								filePath = filesDir.getAbsolutePath() + "pid";
								File file = new File(filePath);
								if (!file.exists()) {
									try {
										file.createNewFile();
									} catch (IOException ex) {
									}
								}
							}
					
							// 把当前进程号写入 pid 文件
							FileOutputStream fileWriter = null;
							// The pid is written with Java serialization as an Integer, so
							// whatever reads the file must use ObjectInputStream. Only the first
							// matching process is written, then the loop breaks.
							ObjectOutputStream objectStream = null;
							try {
								fileWriter = new FileOutputStream(filePath);
								objectStream = new ObjectOutputStream(fileWriter);
								objectStream.writeObject(new Integer(processId));
								objectStream.close();
								fileWriter.close();
							} catch (Exception e) {
								
							} finally {
								if (objectStream != null) {
									try {
										objectStream.close();
									} catch (IOException ex) {
									}
								}
								if (fileWriter != null) {
									try {
										fileWriter.close();
									} catch (IOException ex) {
									}
								}
							}
							break;
						}
					}
					ActivityStack.getInstance().finishAll();
				} catch (Exception ex) {
					
				}
				
			} else {
				restoreListPadding();
			}
			return true;
		}
	}

}
