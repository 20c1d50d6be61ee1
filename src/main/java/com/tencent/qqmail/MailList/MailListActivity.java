/*
 * Shows one mail folder as a scrolling list, lets the user act on single rows or on a multi-row
 * selection, and keeps the rows in step with MailController requests. start reads the intent,
 * points mailListModel at the folder's MailList and calls loadMailRequest, whose callbacks lead
 * back into renderMailList; mailListLoader receives task types that order rendering, loading more
 * and deleting. Row selection is kept in two maps keyed by model position, and mailAdapter is the
 * lock that rendering, clicks and deletion all hold. Deleting is two-phase: copyAnimationData
 * snapshots the visible rows before the delete request, and animateDeletedItems later redraws them
 * in an overlay and slides them into the gap. Behaviour branches on whether the instance is a
 * ConvMailListActivity, which has no search header row.
 */
package com.tencent.qqmail.MailList;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;
import com.tencent.qqmail.Activity.Compose.ComposeActivity;
import com.tencent.qqmail.Activity.ReadMail.ReadMailActivity;
import com.tencent.qqmail.ActivityStack;
import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.ConvMailList.ConvMailListActivity;
import com.tencent.qqmail.Model.CallbackRegistry;
import com.tencent.qqmail.Model.FolderSearchKey;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.QMLoginInvestType;
import com.tencent.qqmail.Model.QMRegisterType;
import com.tencent.qqmail.Model.QMDomain.Folder;
import com.tencent.qqmail.Model.QMDomain.IndexBound;
import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Model.QMDomain.Mail;
import com.tencent.qqmail.Model.QMDomain.MailTag;
import com.tencent.qqmail.Model.UIDomain.MailList;
import com.tencent.qqmail.Model.UIDomain.MailUI;
import com.tencent.qqmail.MoveMail.MoveMailActivity;
import com.tencent.qqmail.SearchMaillist.SearchToggleView;
import com.tencent.qqmail.SearchMaillist.ToggleCallback;
import com.tencent.qqmail.Settings.SettingActivity;
import com.tencent.qqmail.TagMail.TagMailActivity;
import com.tencent.qqmail.Utilities.ActionTracker;
import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.sync.MobileSync;
import com.tencent.qqmail.Utilities.ui.ActionSheet;
import com.tencent.qqmail.Utilities.ui.AttachmentUtil;
import com.tencent.qqmail.Utilities.ui.DialogBuilder;
import com.tencent.qqmail.Utilities.ui.TipsController;
import com.tencent.qqmail.Utilities.html.StringUtil;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.callbacks.ObserverAdapter;
import com.tencent.qqmail.Utilities.date.DateFormatter;
import com.tencent.qqmail.Utilities.log.LogLevel;
import com.tencent.qqmail.Utilities.log.Logger;
import com.tencent.qqmail.View.SectionList.SectionItem;
import com.tencent.qqmail.View.SectionList.SectionListAdapter;
import com.tencent.qqmail.View.SectionList.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import json.parser.impl.JsonParser;

/**
 * Activity behind both the plain folder list and, through the ConvMailListActivity subclass, the
 * conversation list. As ToggleCallback it re-lays out the list whenever the search toggle changes.
 */
public class MailListActivity extends BaseActivity implements ToggleCallback {
	/**
	 * Row status codes, stored under the "status" key of each row map. resolveMailStatus and
	 * parseMailJson only produce NONE, UNREAD, REPLY and FORWARD; animateDeletedItems also draws
	 * icons for FLAGGED and SPECIAL.
	 */
	public static int STATUS_NONE = 0;
	public static int STATUS_UNREAD = 1;
	public static int STATUS_REPLY = 2;
	public static int STATUS_FORWARD = 3;
	public static int STATUS_FLAGGED = 4;
	public static int STATUS_SPECIAL = 5;

	/**
	 * Conversation identifiers copied into the intent extras when a row of the conversation list
	 * is opened.
	 */
	public String convfolderId;
	public String convfolderIdx;
	public String convidx;
	private int count;
	Handler handler;
	// 编辑状态下topbar的按钮
	protected Button footButton;
	/**
	 * Built in onCreate as {left, top, right, bottom}; top and bottom come from two dimension
	 * resources and the sides are 0.
	 */
	protected int[] contentPadding;
	/**
	 * Row padding captured from the first row view that is restyled, then put back after every
	 * setBackgroundResource call, because a background drawable can replace a view's padding.
	 */
	int[] itemPadding;
	/**
	 * First visible list position saved by saveListState; -1 means nothing is saved and
	 * restoreListState skips the index-based restore.
	 */
	private int lastIndex;
	final Handler mHandler;
	public ActionSheet menuDialog;
	private boolean hasMailFlag;
	private boolean editing;
	// 表示数据是否有错误
	private boolean error;
	// 表示数据正在加载
	private boolean loading;
	/**
	 * Read through isShowingEmpty. searchMails sets it before a search, and renderMailList clears
	 * it and schedules a delayed list refresh.
	 */
	private boolean noMoreMail;
	private boolean popFlag;
	private boolean settingPopFlag;
	private boolean ready;
	/**
	 * The row-selection backgrounds and icons below depend on editing, which only setEditingFlag
	 * changes.
	 */
	private boolean pendingReset;
	private boolean fromFolder;
	private boolean refreshing;
	private boolean flagT;
	private String folderName;
	private SectionListAdapter sectionAdapter;
	private String folderIndex;
	private int dbCount;
	/**
	 * Runnables and handlers are created once in the constructor and posted later from this class
	 * and its callbacks.
	 */
	protected final Runnable loadRunnable;
	protected RelativeLayout.LayoutParams contentLayoutParams;
	public ObserverAdapter tipKeyDownObserver;
	protected final Runnable scrollRunnable;
	final Handler messageHandler;
	/**
	 * Pixel offset of the first visible child; restoreListState passes it to setSelectionFromTop
	 * and resets it to -1.
	 */
	private int savedScrollTop;
	final Runnable exitEditRunnable;
	protected ArrayList mailItemList;
	int emptyIndex;
	private boolean pendingState;
	protected SearchToggleView searchToggle;
	QMNetworkRequest currentRequest;
	// 不同按钮引起的对话框
	public Dialog dialog;
	protected MailUI mailUI;
	/**
	 * Folder index from the last intent; searchMails normalises it into the search key.
	 */
	String currentFolderIdx;
	protected ArrayList tagList;
	protected boolean starredFlag;
	private MailList mailListModel;
	protected FrameLayout contentFrame;
	protected TextView titleView;
	protected View bottomBar;
	protected View loadingView;
	protected View emptyContainer;
	protected View listContentView;
	protected View retryView;
	protected View footView;
	/**
	 * Adapter position where the last incremental render began adding rows; resetRenderStart sets
	 * it to -1.
	 */
	int renderStart;
	int childCount;
	// 是否已经创建
	private boolean hasCreated;
	/**
	 * Position -> Boolean.TRUE for each checked row. It is filled and emptied together with
	 * selectedMailIds, so its size is the selection count.
	 */
	HashMap selectedPositions;
	/**
	 * Position -> mail id for each checked row; getSelectedMailIds turns its values into the id
	 * list used by the bulk actions.
	 */
	HashMap selectedMailIds;
	/**
	 * Cleared by clear and set to null in onDestroy, so any later access has to check for null.
	 */
	ArrayList pendingList;
	ArrayList pendingList2;
	protected int contentHeight;
	private boolean loadFlag = false;
	private boolean flagB;
	private boolean scrollEnabled;
	private boolean selectionApplied;
	private boolean scrollEnabledFlag;
	private boolean allChecked;
	private boolean extraFlag;
	private boolean loadingMore;
	/**
	 * Set by copyAnimationData when the visible window reaches the end of the mail rows and is not
	 * at the top. Rows cannot then move up from below, so the overlay brings rows in from above
	 * instead.
	 */
	boolean scrollUp;
	/**
	 * True when the last visible position is one past the last mail row, which counts the header
	 * row.
	 */
	private boolean atBottom;
	/**
	 * Height of the first visible mail row, used as the fixed spacing of every overlay row: row p
	 * is placed at p * itemHeight.
	 */
	int itemHeight;
	boolean deletePending;
	int selectionPosition;
	/**
	 * Top margins of the overlay views, in the same order as the view list built by
	 * animateDeletedItems.
	 */
	List offsets;
	/**
	 * Parsed summaries of the rows from rangeStart to rangeEnd, taken before the delete request;
	 * animateDeletedItems reads them and then empties the list.
	 */
	List renderedMaps;
	/**
	 * Window of overlay rows, counted from the first visible mail row, with an upward shift of
	 * animCount in scrollUp mode so that the values stay non-negative.
	 */
	int rangeStart;
	int rangeEnd;
	/**
	 * Number of extra rows drawn to fill the gap left by deleted rows, reduced until those rows
	 * exist in the list.
	 */
	int animCount;
	/**
	 * True when the adapter holds more items than the model has mails, meaning a trailing
	 * load-more row exists and the overlay must draw it too.
	 */
	boolean hasTail;
	/**
	 * Deleted rows that were visible, as ascending offsets from the first visible mail row.
	 */
	List changedIndexes;
	// 编辑、选定按钮
	protected View.OnClickListener clickListener;
	public ObserverAdapter mailListUnlockObserver;
	public ObserverAdapter mailListUpdateObserver;
	public ObserverAdapter sendingListObserver;
	public ObserverAdapter sendingGroupObserver;
	public ObserverAdapter popToMailListObserver;
	public ObserverAdapter tipStatusObserver;
	/**
	 * Delete parameters stored by setPendingAction and read later by copyAnimationData;
	 * pendingFlag is passed to deleteMails as its "all" argument and a null pendingMailIds means
	 * "use the current selection".
	 */
	public boolean pendingFlag;
	public ArrayList pendingMailIds;
	/**
	 * Anchor stored by saveListPosition: the id of the first visible mail and its list position,
	 * so the list can be restored by mail after the data changes.
	 */
	private String savedMailId;
	private int savedPosition;
	public MailListAdapter mailAdapter;
	public SectionListView sectionListView;
	/**
	 * Row and sub-views styled as pressed by the last click. They are restyled back on the next
	 * click or in restoreSelectedItem.
	 */
	private View selectedView;
	private View selectedFieldView;
	protected Button editButton;
	View headerView;
	EditText headerEdit;
	ImageButton headerClear;
	Button headerButton;
	View searchBar;
	EditText searchEdit;
	ImageButton searchClear;
	Button searchButton;
	protected int screenWidth;
	protected int screenHeight;
	// 删除动画使用的覆盖层
	ViewGroup listContainer;
	Handler postHandler;
	Runnable postRunnable;
	protected MailListTaskManager mailListLoader;
	LayoutInflater layoutInflater;
	/**
	 * Positions of the deleted rows relative to the first visible mail row, including rows outside
	 * the window; the overlay uses it to draw those rows as checked.
	 */
	List checkedPositions;
	/**
	 * pendingAnimations counts the translations started; animDoneCount is reset to 0 before they
	 * start and is advanced by incrementAnimDoneCount.
	 */
	int pendingAnimations;
	private List cachedItems;
	private int tempCount;
	private int lastCount;
	/**
	 * Top margin of the overlay container: the first visible row's top plus the header height when
	 * the header is on screen, minus animCount rows in scrollUp mode.
	 */
	int listTopOffset;
	int animDoneCount;
	private String sortKey;
	/**
	 * When true the overlay rows are drawn in edit style, with checkboxes and the edit text
	 * appearance on the load-more row.
	 */
	boolean animateInEditMode;
	/**
	 * Sub-views of the last clicked row whose selected styling has to be undone; each one is
	 * replaced when a new row is clicked.
	 */
	private View flagIconView;
	private View timeTextView;
	private View attachIconView;
	private View fromTextView;
	private View convCountTextView;
	private View subjectTextView;
	private View starIconView;
	private View firstTagTextView;
	private View secondTagTextView;
	private View abstractTextView;
	/**
	 * View whose selected state is turned on while the long-press dialog is open; it is unselected
	 * when another row is long-pressed.
	 */
	View dialogAnchorView;
	/**
	 * Status of the last clicked row, used to choose the icon that puts its status view back to
	 * the normal style.
	 */
	private int lastStatus;
	protected final Runnable refreshRunnable;
	protected final Runnable reloadFolderRunnable;
	protected final Runnable hideTipRunnable;
	public final Runnable resumeRunnable;
	final Runnable reloadRunnable;
	final Runnable animationViewsRunnable;
	final Runnable showNoMailRunnable;
	final Runnable enterModeRunnable;
	final Runnable clearListRunnable;
	final Runnable dismissProgressRunnable;
	final Runnable finishDeleteRunnable;
	public ObserverAdapter synErrorIObserver;
	public ObserverAdapter synOkIObserver;
	String syncType;
	// 信息提示
	protected TipsController tips;

	/**
	 * Creates no views: it only sets defaults and builds the runnables and ObserverAdapter
	 * callbacks, each holding this activity. The views these objects touch are looked up in
	 * onCreate, so none of them may run before onCreate.
	 */
	public MailListActivity() {
		hasMailFlag = false;
		flagB = false;
		scrollEnabled = true;
		emptyIndex = 0;
		selectionApplied = false;
		scrollEnabledFlag = false;
		editing = false;
		allChecked = false;
		error = false;
		loading = false;
		noMoreMail = false;
		pendingState = false;
		popFlag = false;
		settingPopFlag = false;
		pendingReset = false;
		ready = false;
		extraFlag = false;
		loadingMore = false;
		dialog = null;
		mailUI = null;
		tagList = null;
		starredFlag = false;
		currentRequest = null;
		syncType = "";
		hasCreated = false;
		selectedPositions = new HashMap();
		selectedMailIds = new HashMap();
		pendingList = new ArrayList();
		pendingList2 = new ArrayList();
		mHandler = new Handler();
		searchToggle = null;
		listContainer = null;
		postHandler = new Handler();
		postRunnable = new LoadRunnable(this);
		mailListLoader = new MailListTaskManager(this);
		layoutInflater = null;
		checkedPositions = new ArrayList();
		pendingAnimations = 0;
		cachedItems = null;
		tempCount = 0;
		lastCount = 0;
		listTopOffset = 0;
		animDoneCount = 0;
		sortKey = "nick";
		animateInEditMode = false;
		scrollUp = false;
		atBottom = false;
		itemHeight = 0;
		deletePending = false;
		offsets = new ArrayList();
		renderedMaps = null;
		rangeStart = 0;
		rangeEnd = 0;
		animCount = 0;
		hasTail = false;
		changedIndexes = new ArrayList();
		handler = new ReadIconHandler(this);
		clickListener = new ToggleEditClickListener(this);
		tipKeyDownObserver = new ObserverAdapter(new AbortOnCodeCallback(this));
		mailListUnlockObserver = new ObserverAdapter(new RefreshDataCallback(this));
		mailListUpdateObserver = new ObserverAdapter(new MailListUpdateCallback(this));
		sendingListObserver = new ObserverAdapter(new SendListUpdateCallback(this));
		sendingGroupObserver = new ObserverAdapter(new SendGroupListCallback(this));
		popToMailListObserver = new ObserverAdapter(new SyncFolderCallback(this));
		synOkIObserver = new ObserverAdapter(new ReceivedCountCallback(this));
		synErrorIObserver = new ObserverAdapter(new SyncTypeCallback(this));
		tipStatusObserver = new ObserverAdapter(new ShowSuccessCallback(this));
		messageHandler = new MessageHandler(this);
		pendingFlag = false;
		pendingMailIds = null;
		// -1 markers mean "no saved scroll position"; restoreListState checks them before
		// restoring.
		savedScrollTop = -1;
		lastIndex = -1;
		savedMailId = "";
		savedPosition = -1;
		mailItemList = new ArrayList();
		refreshRunnable = new SearchingTipRunnable(this);
		scrollRunnable = new ScrollToTopRunnable(this);
		reloadFolderRunnable = new ReloadFolderRunnable(this);
		hideTipRunnable = new HideTipRunnable(this);
		loadRunnable = new RefreshListRunnable(this);
		resumeRunnable = new ProcessPendingRunnable(this);
		reloadRunnable = new ReloadRunnable(this);
		exitEditRunnable = new ExitEditRunnable(this);
		animationViewsRunnable = new NotifyDataChangeRunnable(this);
		showNoMailRunnable = new ShowNoMailRunnable(this);
		enterModeRunnable = new EnterModeRunnable(this);
		clearListRunnable = new ClearListRunnable(this);
		dismissProgressRunnable = new DismissProgressRunnable(this);
		finishDeleteRunnable = new FinishDeleteRunnable(this);
	}

	/**
	 * Replaces the model with the MailList for the given key; every later getMailListModel call
	 * reads this instance, so calling it drops the previous folder's state.
	 */
	final void setFolderKey(String key) {
		mailListModel = MailList.forIndex(key);
	}

	/**
	 * Chooses one status in the order unread, reply, forward. Unread is ignored for mails whose
	 * folder id is "4": an unread, replied mail in folder "1" gives STATUS_UNREAD, while the same
	 * mail in folder "4" gives STATUS_REPLY.
	 */
	public static int resolveMailStatus(Mail message) {
		int basicFlag = MailListActivity.STATUS_NONE;
		if (message.getStatus().isUnread()
				&& message.getInformation().getFolderId().compareTo("4") != 0) {
			basicFlag = MailListActivity.STATUS_UNREAD;
		} else if (message.getStatus().isReply()) {
			basicFlag = MailListActivity.STATUS_REPLY;
		} else if (message.getStatus().isForward()) {
			basicFlag = MailListActivity.STATUS_FORWARD;
		}
		return basicFlag;
	}

	// 删除时把可见条目复制到覆盖层，并播放位移动画
	static void animateDeletedItems(MailListActivity activity) {
		if (activity.renderedMaps.size() != 0 && activity.checkedPositions.size() != 0) {
			// The container and the inflater are looked up again if they are null, because this
			// static helper can be given an activity whose fields were never set.
			if (activity.listContainer == null) {
				activity.listContainer = (ViewGroup) activity.findViewById(2131296305);
			}
			if (activity.layoutInflater == null) {
				activity.layoutInflater = (LayoutInflater) activity.getSystemService("layout_inflater");
			}
			// Drops the overlay rows left from the previous delete before new ones are added.
			activity.listContainer.removeAllViews();
			List views = new ArrayList();
			List upperViews = new ArrayList();
			List upperOffsets = new ArrayList();
			activity.offsets.clear();
			int mapCount = activity.renderedMaps.size();
			int position;
			// Starts one step outside the window because the loop moves before it tests. scrollUp
			// walks from rangeEnd down to rangeStart; otherwise the walk goes from rangeStart up
			// to rangeEnd.
			if (activity.scrollUp) {
				position = 1 + activity.rangeEnd;
			} else {
				position = -1 + activity.rangeStart;
			}
			boolean hasLoadMoreView;
			while (true) {
				if (activity.scrollUp) {
					position--;
					if (position < activity.rangeStart) {
						hasLoadMoreView = false;
						break;
					}
				} else {
					position++;
					if (position > activity.rangeEnd) {
						hasLoadMoreView = false;
						break;
					}
				}
				// A position inside renderedMaps draws a mail row. A position past the maps draws
				// the load-more row only when hasTail is set; otherwise it is skipped.
				if (position < mapCount || !activity.hasTail) {
					if (position < mapCount) {
						View view = activity.layoutInflater.inflate(2130903098, null);
						HashMap map = (HashMap) activity.renderedMaps.get(position);
						MailViewHolder holder = new MailViewHolder();
						holder.fromNameView = (TextView) view.findViewById(2131296477);
						holder.subjectView = (TextView) view.findViewById(2131296479);
						holder.dateView = (TextView) view.findViewById(2131296483);
						holder.sizeView = (TextView) view.findViewById(2131296475);
						holder.attachIcon = (ImageView) view.findViewById(2131296474);
						holder.statusView = (TextView) view.findViewById(2131296478);
						holder.folderView = (TextView) view.findViewById(2131296481);
						holder.countView = (TextView) view.findViewById(2131296482);
						holder.flagIcon = (ImageView) view.findViewById(2131296480);
						holder.starIcon = (ImageView) view.findViewById(2131296476);
						holder.fromNameView.setText((String) map.get("fromname"));
						holder.subjectView.setText((String) map.get("subject"));
						holder.dateView.setText((String) map.get("abstract"));
						holder.sizeView.setText((String) map.get("time"));
						// A status with no matching icon hides the icon with INVISIBLE, so the row
						// keeps its layout width.
						if (map.get("status") != null) {
							int status = (Integer) map.get("status");
							holder.attachIcon.setVisibility(View.VISIBLE);
							if (status == STATUS_UNREAD) {
								holder.attachIcon.setImageResource(2130838048);
							} else if (status == STATUS_REPLY) {
								holder.attachIcon.setImageResource(2130838046);
							} else if (status == STATUS_FORWARD) {
								holder.attachIcon.setImageResource(2130838044);
							} else if (status == STATUS_FLAGGED) {
								holder.attachIcon.setImageResource(2130838047);
							} else if (status == STATUS_SPECIAL) {
								holder.attachIcon.setImageResource(2130838043);
							} else {
								holder.attachIcon.setVisibility(View.INVISIBLE);
							}
						}
						// A conversation count of 0 or a missing value hides the count view
						// entirely with GONE.
						if (map.get("convcount") != null) {
							int convCount = (Integer) map.get("convcount");
							if (convCount > 0) {
								holder.statusView.setText(new StringBuilder().append(convCount).toString());
								holder.statusView.setVisibility(View.VISIBLE);
							} else {
								holder.statusView.setVisibility(View.GONE);
							}
						} else {
							holder.statusView.setVisibility(View.GONE);
						}
						// The map must contain "star", which parseMailJson always stores. For
						// starred rows, addRule with 0 removes the right-alignment rule so the
						// first tag and the flag icon do not overlap.
						boolean starred = (Boolean) map.get("star");
						if (starred) {
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.folderView
									.getLayoutParams();
							layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
							holder.folderView.setLayoutParams(layoutParams);
							holder.flagIcon.setVisibility(View.VISIBLE);
						} else {
							holder.flagIcon.setVisibility(View.GONE);
						}
						if (map.get("attach") != null && (Boolean) map.get("attach")) {
							holder.starIcon.setVisibility(View.VISIBLE);
						} else {
							holder.starIcon.setVisibility(View.GONE);
						}
						// At most two tags are shown, each coloured from the tag's own colour; a
						// missing or empty list hides both tag views.
						if (map.get("taglist") != null) {
							ArrayList tags = (ArrayList) map.get("taglist");
							if (tags != null && tags.size() > 0) {
								MailTag tag = (MailTag) tags.get(0);
								holder.folderView.setText(tag.getName());
								holder.folderView.setVisibility(View.VISIBLE);
								if (!starred) {
									RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.folderView
											.getLayoutParams();
									layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
									holder.folderView.setLayoutParams(layoutParams);
								}
								tag.getTagId();
								String color = tag.getColor();
								AttachmentUtil.setIconBackground(holder.folderView, color);
								if (tags.size() > 1) {
									MailTag secondTag = (MailTag) tags.get(1);
									holder.countView.setText(secondTag.getName());
									holder.countView.setVisibility(View.VISIBLE);
									secondTag.getTagId();
									String secondColor = secondTag.getColor();
									AttachmentUtil.setIconBackground(holder.countView, secondColor);
								} else {
									holder.countView.setVisibility(View.GONE);
								}
							} else {
								holder.countView.setVisibility(View.GONE);
								holder.folderView.setVisibility(View.GONE);
							}
						} else {
							holder.countView.setVisibility(View.GONE);
							holder.folderView.setVisibility(View.GONE);
						}
						List checkedPositions = activity.checkedPositions;
						int relativePosition;
						// In scrollUp mode the window was shifted up by animCount, so the shift is
						// removed before comparing with checkedPositions: with animCount 2,
						// overlay position 5 matches checked position 3.
						if (activity.scrollUp) {
							relativePosition = position - activity.animCount;
						} else {
							relativePosition = position;
						}
						boolean checked = checkedPositions.indexOf(Integer.valueOf(relativePosition)) != -1;
						if (activity.animateInEditMode) {
							CheckBox box = (CheckBox) view.findViewById(2131296473);
							box.setVisibility(View.VISIBLE);
							view.findViewById(2131296472).setVisibility(View.GONE);
							if (checked) {
								box.setChecked(true);
								AttachmentUtil.setBackgroundKeepPadding(view, 2130837865);
							}
						}
						activity.listContainer.addView(view);
						// Each overlay row is full width, itemHeight tall and top-aligned, with a
						// top margin of position * itemHeight; for itemHeight 80 and position 3
						// that margin is 240.
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, activity.itemHeight);
						params.gravity = 48;
						// Upward walks collect views from the bottom up; they are reversed after
						// the loop so views and offsets end up in ascending position order.
						if (activity.scrollUp) {
							upperViews.add(view);
							params.setMargins(0, position * activity.itemHeight, 0, 0);
							upperOffsets.add(Integer.valueOf(position * activity.itemHeight));
						} else {
							params.setMargins(0, position * activity.itemHeight, 0, 0);
							activity.offsets.add(Integer.valueOf(position * activity.itemHeight));
							views.add(view);
						}
						view.setLayoutParams(params);
					}
					continue;
				}
				// 列表尾部的“加载更多”条目
				View view = activity.layoutInflater.inflate(2130903101, null);
				View container = view.findViewById(2131296471);
				view.findViewById(2131296504).setVisibility(View.VISIBLE);
				view.findViewById(2131296505).setVisibility(View.GONE);
				view.findViewById(2131296506).setVisibility(View.GONE);
				container.setDuplicateParentStateEnabled(true);
				view.setBackgroundResource(2130837526);
				view.setClickable(true);
				TextView loadMoreText = (TextView) view.findViewById(2131296504);
				if (activity.animateInEditMode) {
					loadMoreText.setTextAppearance(activity.getApplicationContext(), 2131492876);
				} else {
					loadMoreText.setTextAppearance(activity.getApplicationContext(), 2131492875);
				}
				activity.listContainer.addView(view);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, activity.itemHeight);
				params.gravity = 48;
				params.setMargins(0, position * activity.itemHeight, 0, 0);
				view.setLayoutParams(params);
				// In a downward walk the load-more row is the last row, so the walk stops here and
				// records that the row was drawn.
				if (!activity.scrollUp) {
					views.add(view);
					hasLoadMoreView = true;
					break;
				}
				upperViews.add(view);
				upperOffsets.add(Integer.valueOf(position * activity.itemHeight));
			}
			// renderedMaps is emptied so a later delete starts from a new snapshot.
			activity.renderedMaps.clear();
			if (activity.scrollUp) {
				for (int i = -1 + upperViews.size(); i >= 0; i--) {
					views.add(upperViews.get(i));
					activity.offsets.add(upperOffsets.get(i));
				}
				upperViews.clear();
			}
			// The overlay container is moved to listTopOffset so its rows line up with the real
			// list underneath.
			FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) activity.listContainer.getLayoutParams();
			containerParams.gravity = 48;
			containerParams.setMargins(0, activity.listTopOffset, 0, 0);
			activity.listContainer.setLayoutParams(containerParams);
			activity.listContainer.setVisibility(View.VISIBLE);
			activity.mHandler.post(activity.animationViewsRunnable);
			// With no visible deleted row there is nothing to slide, so the overlay is hidden
			// after the data-change runnable has been posted.
			if (activity.changedIndexes.size() == 0) {
				activity.listContainer.setVisibility(View.GONE);
				return;
			}
			// Upward mode: only rows above the last deleted row plus animCount move down. shift
			// counts the deleted rows below a given row. With changed [1,3] and animCount 2, row 2
			// finds no earlier match and moves down 2 rows, and row 4 passes 3 and moves down 1
			// row.
			if (activity.scrollUp) {
				List candidates = new ArrayList();
				for (int i = activity.rangeStart; i < activity.rangeEnd; i++) {
					candidates.add(Integer.valueOf(i));
				}
				List moving = new ArrayList();
				Collections.sort(activity.changedIndexes);
				int limit = ((Integer) activity.changedIndexes.get(-1 + activity.changedIndexes.size())).intValue()
						+ activity.animCount;
				int candidateCount = candidates.size();
				for (int i = 0; i < candidateCount; i++) {
					if (((Integer) candidates.get(i)).intValue() < limit) {
						moving.add(candidates.get(i));
					}
				}
				activity.animDoneCount = 0;
				// Counts every candidate row, including rows with no overlay view, which are given
				// no animation.
				activity.pendingAnimations = moving.size();
				int viewCount = views.size();
				int movingCount = moving.size();
				for (int i = 0; i < movingCount; i++) {
					int index = (Integer) moving.get(i);
					if (index < viewCount) {
						View view = (View) views.get(index);
						int j = -1 + activity.changedIndexes.size();
						int shift;
						while (true) {
							if (j < 0) {
								shift = j;
								break;
							}
							if (index >= ((Integer) activity.changedIndexes.get(j)).intValue() + activity.animCount) {
								shift = -1 + (activity.changedIndexes.size() - j);
								break;
							}
							j--;
						}
						// j below 0 means no deleted row lies above this one, so it moves by the
						// full count of deleted rows.
						if (shift == -1) {
							shift = activity.changedIndexes.size();
						}
						Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, shift * activity.itemHeight);
						animation.setDuration(400L);
						animation.setAnimationListener(new ClearListAnimationListener(activity, views));
						view.startAnimation(animation);
					}
				}
				return;
			}
			// Downward mode: every overlay row after the first deleted row moves up. shift is the
			// number of deleted rows above it: with changed [1,3], row 2 moves up 1 row and row 5
			// moves up 2 rows.
			List moving = new ArrayList();
			int index = 1 + ((Integer) activity.changedIndexes.get(0)).intValue();
			int viewCount = views.size();
			for (; index < viewCount; index++) {
				moving.add(Integer.valueOf(index));
			}
			if (moving.size() == 0) {
				activity.listContainer.setVisibility(View.GONE);
			}
			activity.pendingAnimations = 0;
			activity.animDoneCount = 0;
			int movingCount = moving.size();
			for (int i = 0; i < movingCount; i++) {
				int position2 = (Integer) moving.get(i);
				View view = (View) views.get(position2);
				// The last moving row is given a separate background when it is the load-more row;
				// other rows that are not deleted are given the normal one.
				if (hasLoadMoreView && i == -1 + moving.size()) {
					AttachmentUtil.setBackgroundKeepPadding(view, 2130837864);
				} else if (activity.changedIndexes.indexOf(Integer.valueOf(position2)) == -1) {
					AttachmentUtil.setBackgroundKeepPadding(view, 2130837863);
				}
				if (view != null) {
					int j = 0;
					int changedCount = activity.changedIndexes.size();
					int shift;
					while (true) {
						if (j >= changedCount) {
							shift = -1;
							break;
						}
						if (position2 <= ((Integer) activity.changedIndexes.get(j)).intValue()) {
							shift = j;
							break;
						}
						j++;
					}
					if (shift == -1) {
						shift = activity.changedIndexes.size();
					}
					// Only animations actually started are counted here, so pendingAnimations
					// matches the listeners that will fire.
					activity.pendingAnimations = 1 + activity.pendingAnimations;
					Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
							(float) (-1.0 * activity.itemHeight * shift));
					animation.setDuration(400L);
					animation.setAnimationListener(new HideViewAnimationListener(activity, view, views));
					view.startAnimation(animation);
				}
			}
			return;
		}
	}

	/**
	 * Static bridges let helper classes reach private members of the activity.
	 */
	static void requestMailList(MailListActivity activity, FolderSearchKey key) {
		activity.loadMailRequest(key);
	}

	static void showNotice(MailListActivity activity, String message, int type) {
		activity.Notices(message, null, type);
	}

	/**
	 * Sends the ids to markSpam with callbacks for failure, for the spam move and for a rejected
	 * result.
	 */
	static void rejectMailsNow(MailListActivity activity, ArrayList mailIds) {
		CallbackRegistry callbacks = new CallbackRegistry();
		callbacks.addCallback(new RejectMailFailureCallback(activity));
		callbacks.addCallback(new SpamMoveCallback(activity));
		callbacks.addCallback(new RejectFailedCallback(activity));
		MailController.getInstance().markSpam(mailIds, callbacks);
	}

	/**
	 * With no checked rows and no explicit ids it only shows a prompt. A complete delete first
	 * asks for confirmation and the dialog listener carries the ids; otherwise the ids go directly
	 * into setPendingAction.
	 */
	static void confirmDelete(MailListActivity activity, boolean completely, ArrayList mailIds) {
		if (activity.selectedPositions.size() <= 0 && mailIds == null) {
			activity.tips.showInfo(MailListConstants.promptText1);
			return;
		}
		if (completely) {
			if (activity.dialog != null) {
				activity.dialog.cancel();
			}
			new DialogBuilder(activity).setTitle("彻底删除")
					.setPositiveButton(2131427369, new ConfirmDeleteClickListener(activity, mailIds))
					.setCancelButton(new DialogDismissListener(activity)).create(2130903121).show();
			return;
		}
		activity.setPendingAction(completely, mailIds);
	}

	// 向服务器请求邮件列表
	private void loadMailRequest(FolderSearchKey key) {
		if (isUpdating()) {
			if (hasMailFlagGetter()) {
				setHasMailFlag(false);
				setRefreshingFlag(false);
				renderMailList();
			}
			return;
		}
		setRefreshingFlag(false);
		setFlagT(true);
		// The model's has-new-mail flag is read before the request and passed to
		// MailListLoadCallback, so the callback sees the value from before the request.
		boolean msg = getMailListModel().getIndexStatus().getStatus()
				.isHasNewMail();

		setFolderNameValue(key.toKeyString());

		// An empty model posts the no-mail view at once, before any reply arrives.
		if (getMailListModel().getCount() == 0)
			mHandler.post(showNoMailRunnable);

		if (hasMailFlagGetter()) {
			getMailListModel().getCount();
		}

		// The five callbacks handle the listing result for this key; the key is passed on so they
		// can tell which folder or page they answer.
		CallbackRegistry callbacks = new CallbackRegistry();
		callbacks.addCallback(new FolderLoadCallback(this, key));
		callbacks.addCallback(new NoopCallback(this));
		callbacks.addCallback(new FolderChangeCallback(this, key));
		callbacks.addCallback(new MailListLoadCallback(this, key, msg));
		callbacks.addCallback(new MailListErrorCallback(this, key));

		MailController.getInstance().listMails(key, callbacks);
	}

	/**
	 * A null id list means "use the checked rows". addStar and the ids are passed to the refresh
	 * callback so it can update the rows that changed.
	 */
	final void markStarOrUnstar(boolean addStar, ArrayList mailids) {
		if (mailids == null) {
			mailids = getSelectedMailIds();
		}

		CallbackRegistry callbacks = new CallbackRegistry();
		callbacks.addCallback(new CancelTaskCallback(this));
		callbacks.addCallback(new RefreshStarStatusCallback(this, addStar,
				mailids));
		callbacks.addCallback(new NoOpDataCallback(this));

		MailController.getInstance().starMails(mailids, addStar, callbacks);
	}

	static void deleteCompletely(MailListActivity activity, ArrayList mailIds) {
		activity.setPendingAction(true, mailIds);
	}

	// 拒收
	final void rejectMails(ArrayList mailIds) {
		if (mailIds == null) {
			mailIds = getSelectedMailIds();
		}
		if (dialog != null) {
			dialog.cancel();
		}
		if (mailIds.size() <= 0) {
			tips.showInfo(MailListConstants.promptText1);
			return;
		}
		if (dialog != null) {
			dialog.cancel();
		}

		new DialogBuilder(this)
				.setTitle("拒收")
				.setMessage("拒收后，系统会将发件人加入黑名单中，你将不会再收到此发件人的邮件")
				.setPositiveButton(2131427372, new ConfirmActionClickListener(this, mailIds))
				.setCancelButton(new DismissClickListener(this))
				.create(2130903136).show();
	}

	/**
	 * forMark is passed to setMailsUnread, so true marks the mails unread and false marks them
	 * read; a null id list means "use the checked rows".
	 */
	private void markReadOrUnread(boolean forMark, ArrayList mailids) {
		if (mailids == null)
			mailids = getSelectedMailIds();
		getMailListModel().getCount();
		int count = getMailListModel().getIndexStatus().getStatus().getCount();
		if (selectedPositions.size() != count) {
			mailids.size();
		}
		CallbackRegistry callbacks = new CallbackRegistry();
		callbacks.addCallback(new CancelDialogCallback(this));
		callbacks.addCallback(new RefreshMailStatusCallback(this, mailids));
		callbacks.addCallback(new NoOpActionCallback(this));

		MailController.getInstance().setMailsUnread(mailids, forMark, callbacks);
	}

	// 去掉关键字中的符号后，在当前文件夹内搜索
	static void searchMails(MailListActivity activity, String keyword) {
		Matcher matcher = Pattern.compile("\\!|\\@|\\#|\\/|\\\\|\\$|\\%|\\^|\\&|\\*|\\(|\\)|\\_|\\+|\\~|\\{|\\}|\\:|\\[|\\]|\\;|\\'|\\,|\\.")
				.matcher(keyword);
		StringBuffer buffer = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(buffer, "");
		}
		matcher.appendTail(buffer);
		String cleaned = buffer.toString();
		if (keyword.length() != 0) {
			String encodedFolder = StringUtil.normalizeFilter(activity.currentFolderIdx);
			FolderSearchKey key = new FolderSearchKey(new StringBuilder("search_").append(cleaned).append("_")
					.append(encodedFolder).toString());
			CallbackRegistry callbacks = new CallbackRegistry();
			callbacks.addCallback(new SearchStartCallback(activity));
			callbacks.addCallback(new EmptyCallbackListener(activity));
			callbacks.addCallback(new SearchResultCallback(activity, keyword));
			callbacks.addCallback(new SearchFinishCallback(activity));
			// The flag is set before the request so that the next renderMailList treats the list
			// as a search result.
			activity.setNoMoreMailFlag(true);
			MailController.getInstance().listMails(key, callbacks);
		}
	}

	/**
	 * Stores the delete arguments in fields that copyAnimationData reads later, then queues a
	 * deletemail task.
	 */
	final void setPendingAction(boolean isAll, ArrayList mailids) {
		pendingFlag = isAll;
		pendingMailIds = mailids;
		mailListLoader.submitTask(MailListTaskType.deletemail);
	}

	/**
	 * Decides between three states: an empty folder (not loading, no stored mails, no error),
	 * loading, or rows to show. The first render builds a fresh adapter; later renders extend the
	 * current adapter. The whole method holds the mailAdapter lock so that clicks and deletes see
	 * consistent rows.
	 */
	private void renderMailList() {
		if (mailAdapter == null)
			return;
		synchronized (mailAdapter) {
			int dbMailCount = getMailListModel().getCount();
			setDbCount(getMailListModel().getCount());

			// 空数据处理
			if (!this.isLoading() && this.getDbCountValue() == 0
					&& !this.isError()) {
				titleView.setText(getText(2131427405));
				bottomBar.setVisibility(View.GONE);
				findViewById(2131296300).setVisibility(View.VISIBLE);
				findViewById(2131296449).setVisibility(View.GONE);
				emptyContainer.setVisibility(View.VISIBLE);
				listContentView.setVisibility(View.GONE);
				retryView.setVisibility(View.INVISIBLE);
				emptyContainer.setPadding(0,
						AttachmentUtil.calcItemSize(this, contentHeight), 0, 0);
				disableRefreshButton();
				loadingMore = true;
				// In the empty and loading states, any queued render-related or delete task is
				// finished, since no rows exist for it to act on.
				this.mailListLoader.finish(new MailListTaskType[] {
						MailListTaskType.sendgrouplist,
						MailListTaskType.sendlistupdate,
						MailListTaskType.maillistupdate,
						MailListTaskType.loadmoremaillist,
						MailListTaskType.deletemail });
			} else if (this.isLoading()) {
				this.showLoadingState();
				loadingMore = true;
				this.mailListLoader.finish(new MailListTaskType[] {
						MailListTaskType.sendgrouplist,
						MailListTaskType.sendlistupdate,
						MailListTaskType.maillistupdate,
						MailListTaskType.loadmoremaillist,
						MailListTaskType.deletemail });
			} else {
				ArrayList mailList = new ArrayList();
				boolean first;
				// EmptyMailListAdapter marks the first render. Otherwise the trailing item is
				// removed and new rows are appended from the current count up to the stored mail
				// count.
				if (mailAdapter instanceof EmptyMailListAdapter) {
					first = true;
				} else {
					childCount = this.sectionListView.getChildCount();
					mailAdapter.removeItem(mailAdapter.getCount() - 1);
					first = false;
				}

				int position = mailAdapter instanceof EmptyMailListAdapter ? 0
						: mailAdapter.getCount();
				renderStart = position;
				Logger.log(
						LogLevel.LogTypeDebug,
						"maillist render arrayAdapter=" + mailAdapter + ":count="
								+ dbMailCount);
				// Each new row is a SectionItem with an empty map; an item with null data stands
				// for the load-more row.
				for (; position < dbMailCount; position++) {
					HashMap itemMap = new HashMap();
					if (first)
						mailList.add(new SectionItem(itemMap, ""));
					else
						mailAdapter.addItem(new SectionItem(itemMap, ""));
				}

				// 数据库条数多于索引条数时，按索引条数矫正
				if (getMailListModel().getIndexStatus().getStatus().getCount() < getMailListModel()
						.getCount()) {
					int diff = getMailListModel().getCount()
							- getMailListModel().getIndexStatus().getStatus().getCount();
					if (first) {
						for (; diff > 0; diff--) {
							mailList.remove(mailList.size() - 1);
						}
					} else {
						for (; diff > 0; diff--) {
							mailAdapter.removeItem(mailAdapter.getCount() - 1);
						}
					}
					// A queued load-more task gets its load-more row back; in the incremental case
					// the current task is replaced by a data-change notification.
					if (this.mailListLoader.hasLoadMoreTask()) {
						if (first)
							mailList.add(new SectionItem(null, ""));
						else {
							mailAdapter.addItem(new SectionItem(null, ""));
							this.mailListLoader
									.replaceCurrentTask(MailListTaskType.notifydatachange);
						}
					}

					new StringBuilder("db的count跟index的count不合法，已经矫正，indexcount=")
							.append(getMailListModel().getIndexStatus().getStatus().getCount())
							.append(":dbcount=").append(getMailListModel().getCount())
							.append(":arraycount=").append(mailAdapter.getCount())
							.append(":firstflag=").append(first)
							.append(":maillstarraycount=").append(mailList.size()).toString();
					Logger.log(LogLevel.LogTypeError,
							new StringBuilder("MailListActivity db的count跟index的count不合法，已经矫正，indexcount=")
									.append(getMailListModel().getIndexStatus().getStatus().getCount())
									.append(":dbcount=").append(getMailListModel().getCount())
									.append(":arraycount=").append(mailAdapter.getCount())
									.append(":firstflag=").append(first)
									.append(":maillstarraycount=").append(mailList.size()).toString());

					// An incremental render stops here, because the existing adapter was edited in
					// place and must not be replaced.
					if (!first) {
						return;
					}
				}

				// When the index knows at least as many mails as are stored (this does not apply
				// to the conversation list), the first render adds a load-more row if the index
				// count is larger.
				if (getMailListModel().getIndexStatus().getStatus().getCount() >= getMailListModel()
						.getCount()
						&& !(this instanceof ConvMailListActivity)) {
					if (getMailListModel().getIndexStatus().getStatus().getCount() > getMailListModel()
							.getCount() && first) {
						mailList.add(new SectionItem(null, ""));
					}

					// An incremental render adds a load-more row unless the last stored id equals
					// the mail id of the index's max-end bound. For example, with 50 indexed, 20
					// stored and a last id equal to the bound id, no row is added.
					if (!first) {
						if (getMailListModel().getIndexStatus().getStatus().getCount() > getMailListModel()
								.getCount()) {
							MailList ms = getMailListModel();
							ArrayList indexList = ms.getIndexList();
							boolean flag;
							if (indexList != null) {
								String key = (String) indexList.get(indexList
										.size() - 1);
								IndexBound bound = ms.getMailStorage()
										.getIndexStatusByKey(ms.index).getStatus()
										.getMaxEnd();
								if (bound != null) {
									flag = bound.getMailId().compareTo(key) == 0;
								} else {
									flag = false;
								}
							} else {
								flag = false;
							}

							if (!flag) {
								mailAdapter.addItem(new SectionItem(null, ""));
							}
						}
						this.mailListLoader
								.replaceCurrentTask(MailListTaskType.notifydatachange);
						return;
					}
				}

				// Only the first render, or the conversation-list path, reaches this point and
				// builds new adapters over the collected rows.
				mailAdapter = new MailListAdapter(this,
						getApplicationContext(), mailList);
				sectionAdapter = new SectionListAdapter(getLayoutInflater(),
						mailAdapter);
				this.sectionListView = (SectionListView) findViewById(2131296304);

				// 第一次渲染时创建搜索栏
				if (findViewById(2131296603) == null && !hasCreated) {
					ListView temp = this.sectionListView;
					headerView = View.inflate(this, 2130903138, null);
					headerEdit = (EditText) headerView.findViewById(2131296606);
					headerButton = (Button) headerView.findViewById(2131296604);
					headerClear = (ImageButton) headerView.findViewById(2131296607);
					headerView.setVisibility(View.VISIBLE);
					headerButton.setVisibility(View.GONE);
					headerClear.setVisibility(View.GONE);
					headerEdit.setHint(getString(2131427345)
							+ getMailListModel().getIndexStatus().getInformation().getName());
					headerEdit.setOnClickListener(new EmptyClickListener(this));
					headerEdit.setOnTouchListener(new SearchTouchListener(this, temp));
					temp.addHeaderView(headerView);

					searchBar = findViewById(2131296315);
					searchBar.setVisibility(View.GONE);
					searchButton = (Button) searchBar.findViewById(2131296604);
					searchClear = (ImageButton) searchBar.findViewById(2131296607);
					searchEdit = (EditText) searchBar.findViewById(2131296606);
					searchEdit.setHint(getString(2131427345)
							+ getMailListModel().getIndexStatus().getInformation().getName());
					searchEdit.setFocusable(false);
					searchEdit.setFocusableInTouchMode(false);
					searchEdit.setOnClickListener(new NoOpClickListener(this));
					searchEdit.setOnTouchListener(new NoOpTouchListener(this));
					searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
					searchEdit.addTextChangedListener(new SearchTextWatcher(this));
					searchClear.setOnClickListener(new ClearSearchClickListener(this));
					searchButton.setOnClickListener(new ActionBarClickListener(this));
				} else if (isShowingEmpty()) {
					setNoMoreMailFlag(false);
					mHandler.postDelayed(new ListRefreshRunnable(this), 100L);
				}
				this.sectionListView.setOnScrollListener(new ListScrollListener(this));
				this.sectionListView.setAdapter(sectionAdapter);
				this.sectionListView.setVerticalScrollBarEnabled(false);

				// Without a saved index or mail id, or after a search, the view jumps to the top:
				// position 0 for the conversation list and position 1 for the plain list, which is
				// the row just past the header.
				if (lastIndex < 0 && savedMailId.length() <= 0 || isShowingEmpty()) {
					selectionApplied = true;
					if (this instanceof ConvMailListActivity)
						this.sectionListView.setSelection(0);
					else {
						this.sectionListView.setSelection(1);
					}
				} else {
					restoreListState();
				}
			}
			return;
		}
	}

	/**
	 * Padding is cleared at once and the views are reset 10 ms later on the UI thread, after the
	 * layout change has taken effect.
	 */
	final void scheduleListReset() {
		sectionListView.setPadding(0, 0, 0, 0);
		UiThreadHelper.runOnUiThreadDelayed(new ResetViewRunnable(this), 10L);
	}

	/**
	 * Saves the first visible position and its child's top offset, with 0 when no child exists,
	 * for restoreListState.
	 */
	private void saveListState() {
		if (getSectionListView() != null) {
			lastIndex = getSectionListView().getFirstVisiblePosition();
			View view = getSectionListView().getChildAt(0);
			int top = 0;
			if (view != null) {
				top = view.getTop();
			}
			savedScrollTop = top;
		}
	}

	/**
	 * Restores by list index first and then, if a mail id was saved, by that mail's current
	 * position in the index list. Each saved value is reset after use so a restore happens only
	 * once.
	 */
	private void restoreListState() {
		if (lastIndex >= 0) {
			sectionListView.setSelectionFromTop(lastIndex, savedScrollTop);
			lastIndex = -1;
			savedScrollTop = -1;
		}

		if (this.savedMailId.length() > 0) {
			MailList mailList = getMailListModel();
			String mailId = this.savedMailId;
			ArrayList mailIdList = mailList.getIndexList();
			int found = -1;
			if (mailIdList != null && mailId != null && mailId.length() > 0) {
				int size = mailIdList.size();
				for (int i = 0; i < size; i++) {
					if (((String) mailIdList.get(i)).compareTo(mailId) == 0) {
						found = i;
						break;
					}
				}
			}

			// Either a conversation list saved at position 0 or any list saved at position 1 jumps
			// to the top. Otherwise the found mail is selected, shifted by one past the header in
			// the plain list: a mail at index 7 becomes row 8.
			if (this instanceof ConvMailListActivity && savedPosition == 0 || savedPosition == 1) {
				selectionApplied = true;
				if (this instanceof ConvMailListActivity)
					sectionListView.setSelection(0);
				else {
					sectionListView.setSelection(1);
				}
			} else if (found >= 0) {
				if (this instanceof ConvMailListActivity)
					sectionListView.setSelectionFromTop(found, savedScrollTop);
				else {
					sectionListView.setSelectionFromTop(found + 1, savedScrollTop);
				}
			}
			savedPosition = -1;
			savedScrollTop = -1;
			this.savedMailId = "";
		}
	}

	/**
	 * Returns its argument unchanged, so helper classes can reach the activity through a static
	 * call.
	 */
	static MailListActivity getActivity(MailListActivity activity) {
		return activity;
	}

	static CallbackRegistry buildCallbackRegistry(MailListActivity activity) {
		CallbackRegistry callbacks = new CallbackRegistry();
		callbacks.addCallback(new AfterMoveCallback(activity));
		callbacks.addCallback(new SearchMessageCallback(activity));
		return callbacks;
	}

	/**
	 * Sets renderStart to -1 and returns that value.
	 */
	static int resetRenderStart(MailListActivity activity) {
		activity.renderStart = -1;
		return -1;
	}

	static void postLoadRunnable(MailListActivity activity) {
		activity.postHandler.post(activity.postRunnable);
	}

	/**
	 * Adds one and returns the new count: 2 becomes 3.
	 */
	static int incrementAnimDoneCount(MailListActivity activity) {
		int done = 1 + activity.animDoneCount;
		activity.animDoneCount = done;
		return done;
	}

	public void setScrollFlag(boolean ready) {
		this.ready = ready;
	}

	public final void setFlagBValue(boolean flagB) {
		this.flagB = flagB;
	}

	public final void setAllCheckedFlag(boolean allChecked) {
		this.allChecked = allChecked;
	}

	public final void setScrollEnabled(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}

	public final void setLoadingMoreFlag(boolean loadingMore) {
		this.loadingMore = loadingMore;
	}

	public void setFolderIndexValue(String folderIndex) {
		this.folderIndex = folderIndex;
	}

	public void setFolderNameValue(String folderName) {
		this.folderName = folderName;
	}

	public void setDbCount(int dbCount) {
		this.dbCount = dbCount;
	}

	/**
	 * A null title falls back to a default. The dialog is stored in the dialog field so that other
	 * handlers can cancel it, and after 100 ms a runnable is posted that brings up the keyboard.
	 */
	public final void showFolderPasswordDialog(String title) {
		DialogBuilder builder = new DialogBuilder(this);
		if (title == null) {
			title = "文件夹密码";
		}
		dialog = builder.setTitle(title).setPositiveButtonText("确定", new InputConfirmClickListener(this))
				.setNegativeButton("取消", new CancelDialogClickListener(this))
				.create(2130903083);
		dialog.show();
		mHandler.postDelayed(new ShowSoftInputRunnable(this), 100L);
	}

	// 解析邮件摘要JSON，生成列表条目数据
	public final HashMap parseMailJson(String json) {
		// Escaped quotes are replaced by two single quotes so that the lazy value groups do not
		// stop inside a value.
		String text = json.replaceAll("\\\\\"", "''");
		HashMap map = new HashMap();
		Pattern pattern = Pattern.compile("\"inf\":\\{\"class\":\"(\\w+)\".*\"id\":\"(.*?)\",\"fid\":\"(.*?)\",\"subj\":\"(.*?)\",\"abs\":\"(.*?)\",\"date\":(\\d+),\"from\":\\{\"name\":\"(.*?)\".*(\"tagLst\":\\[.*?\\])*\\},\"st\":\\{\"ur\":(\\d),\"rly\":(\\d),\"fwd\":(\\d),\"star\":(\\d),\"att\":(\\d),\"conv\":(\\d),\"convChild\":(\\d)",
				Pattern.DOTALL);
		// When a tag list is present, the pattern requiring it (+ instead of *) is used so that
		// group 8 actually captures it.
		if (text.indexOf("tagLst") >= 0) {
			pattern = Pattern.compile("\"inf\":\\{\"class\":\"(\\w+)\".*\"id\":\"(.*?)\",\"fid\":\"(.*?)\",\"subj\":\"(.*?)\",\"abs\":\"(.*?)\",\"date\":(\\d+),\"from\":\\{\"name\":\"(.*?)\".*(\"tagLst\":\\[.*?\\])+\\},\"st\":\\{\"ur\":(\\d),\"rly\":(\\d),\"fwd\":(\\d),\"star\":(\\d),\"att\":(\\d),\"conv\":(\\d),\"convChild\":(\\d)",
					Pattern.DOTALL);
		}
		Matcher matcher = pattern.matcher(text);
		if (!matcher.find()) {
			return null;
		}
		map.put("classname", matcher.group(1));
		map.put("mailid", matcher.group(2));
		String subject = matcher.group(4);
		if (subject == null || subject.equals("")) {
			subject = "(无主题)";
		}
		map.put("subject", subject);
		map.put("abstract", matcher.group(5));
		// The date is in seconds and is multiplied by 1000 to milliseconds before formatting;
		// 1700000000 becomes 1700000000000.
		map.put("time", DateFormatter.formatRelative(new Date(1000L * Long.parseLong(matcher.group(6)))));
		String fromName = matcher.group(7);
		String folderId = matcher.group(3);
		// 草稿箱和已发送显示收件人
		if (folderId.compareTo("3") == 0 && matcher.group(15).compareTo("0") == 0 || folderId.compareTo("4") == 0) {
			Matcher recipientMatcher;
			if (text.indexOf("toLst") >= 0) {
				recipientMatcher = Pattern.compile("\"toLst\":\\[\\{\"name\":\"(.*?)\",\"addr\":\"(.*?)\",\"nick\":\"(.*?)\",\"id\":\"(.*?)\",\"class\":\"(\\w+)\"",
						Pattern.DOTALL).matcher(text);
			} else if (text.indexOf("ccLst") >= 0) {
				recipientMatcher = Pattern.compile("\"ccLst\":\\[\\{\"name\":\"(.*?)\",\"addr\":\"(.*?)\",\"nick\":\"(.*?)\",\"id\":\"(.*?)\",\"class\":\"(\\w+)\"",
						Pattern.DOTALL).matcher(text);
			} else {
				int bccIndex = text.indexOf("bccLst");
				recipientMatcher = null;
				if (bccIndex >= 0) {
					recipientMatcher = Pattern.compile("\"bccLst\":\\[\\{\"name\":\"(.*?)\",\"addr\":\"(.*?)\",\"nick\":\"(.*?)\",\"id\":\"(.*?)\",\"class\":\"(\\w+)\"",
							Pattern.DOTALL).matcher(text);
				}
			}
			// No recipient list, or one that does not match, gives the placeholder name.
			if (recipientMatcher != null && !recipientMatcher.find() || recipientMatcher == null) {
				fromName = "(未填写收件人)";
			} else if (recipientMatcher.group(5).compareTo("MailContact") == 0) {
				if (recipientMatcher.group(1).length() > 0) {
					fromName = recipientMatcher.group(1);
				} else {
					fromName = recipientMatcher.group(3);
				}
				if (fromName.length() == 0) {
					fromName = recipientMatcher.group(2);
				}
			} else if (recipientMatcher.group(5).compareTo("MailGroupContact") == 0) {
				if (recipientMatcher.group(1).length() > 0) {
					fromName = recipientMatcher.group(1);
				} else {
					fromName = recipientMatcher.group(4);
				}
			}
		}
		map.put("fromname", fromName);
		// The conversation list takes star and tags from the model's first mail and stores them in
		// starredFlag and tagList; other lists read them from the summary.
		if (this instanceof ConvMailListActivity) {
			Mail mail = getMailListModel().getMail(0);
			starredFlag = mail.getStatus().isStarred();
			tagList = mail.getInformation().getTagList();
			map.put("star", starredFlag);
			map.put("taglist", tagList);
		} else {
			String tagText = matcher.group(8);
			ArrayList tags;
			if (tagText != null && tagText.length() > 0) {
				// Takes up to two {...} objects from the tag text. Group 2 is non-null only when a
				// comma follows the first object, and only then is the second object parsed.
				Matcher tagMatcher = Pattern.compile("(\\{.*?\\}){1}(,){0,}(\\{.*?\\}){0,1}").matcher(tagText);
				if (tagMatcher.find()) {
					ArrayList parsedTags = new ArrayList();
					JsonParser parser = new JsonParser();
					parsedTags.add(MailTag.fromDictionary((HashMap) parser.parse(tagMatcher.group(1)), "MailTag"));
					if (tagMatcher.group(2) != null) {
						parsedTags.add(MailTag.fromDictionary((HashMap) parser.parse(tagMatcher.group(3)), "MailTag"));
					}
					tags = parsedTags;
				} else {
					tags = null;
				}
			} else {
				tags = null;
			}
			map.put("taglist", tags);
			map.put("star", matcher.group(12).compareTo("1") == 0);
		}
		map.put("attach", matcher.group(13).compareTo("1") == 0);
		int status;
		// Same precedence as resolveMailStatus, including the folder "4" exception for unread.
		if (matcher.group(9).compareTo("1") == 0 && matcher.group(3).compareTo("4") != 0) {
			status = STATUS_UNREAD;
		} else if (matcher.group(10).compareTo("1") == 0) {
			status = STATUS_REPLY;
		} else if (matcher.group(11).compareTo("1") == 0) {
			status = STATUS_FORWARD;
		} else {
			status = STATUS_NONE;
		}
		map.put("status", status);
		int convCount = 0;
		// For a conversation, the count comes from the index stored under the mail's own id; other
		// mails get 0.
		if (matcher.group(14).compareTo("1") == 0) {
			MailController.getInstance();
			MailController.getMailCache();
			convCount = MailManager.getInstance().getIndexByKey(matcher.group(2)).getStatus().getCount();
		}
		map.put("convcount", convCount);
		return map;
	}

	/**
	 * Sets hasCreated, which stops renderMailList from building the search header.
	 */
	public final void initActivity(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hasCreated = true;
	}

	public void setMailUI(MailUI mailUI) {
		this.mailUI = mailUI;
	}

	/**
	 * The item data is stored as the tag of a view inside the dialog, and the dialog replaces the
	 * dialog field so later handlers cancel this one.
	 */
	public final void showMailOptionsDialog(HashMap itemData, int dialogLayoutId) {
		Dialog curDialog = new DialogBuilder(this).setTitle((String) itemData.get("subject")).create(
				dialogLayoutId);
		curDialog.findViewById(2131296484).setTag(itemData);
		dialog = curDialog;
		dialog.show();
	}

	/**
	 * Gives the folder a fresh MailList and an EmptyMailListAdapter, so the next renderMailList
	 * takes the first-render path. It also clears scrollEnabled, which stops move events in
	 * dispatchTouchEvent until scrolling is enabled again.
	 */
	public final void clear() {
		setFolderKey(getFolderIndex());
		if (pendingList != null)
			pendingList.clear();
		if (pendingList2 != null)
			pendingList2.clear();
		mailAdapter.clearItems();
		mailAdapter = new EmptyMailListAdapter(this, getApplicationContext());
		scrollEnabled = false;
		allChecked = false;
	}

	@Override
	public final void onToggle() {
		scheduleListReset();
	}

	/**
	 * Styles a row for the current mode. In edit mode the checkbox and background follow
	 * selectedMailIds for this position; padding is put back last because setting a background can
	 * change it.
	 */
	public final void updateItemView(View v, int position) {
		CheckBox checkbox = (CheckBox) v.findViewById(2131296473);
		if (itemPadding == null) {
			itemPadding = new int[4];
			itemPadding[0] = v.getPaddingLeft();
			itemPadding[1] = v.getPaddingTop();
			itemPadding[2] = v.getPaddingRight();
			itemPadding[3] = v.getPaddingBottom();
		}

		View containerCommonField = v.findViewById(2131296471);
		if (isEditing()) {
			checkbox.setVisibility(View.VISIBLE);
			containerCommonField.setDuplicateParentStateEnabled(false);
			if (selectedMailIds.get(Integer.valueOf(position)) != null) {
				v.setBackgroundResource(2130837865);
				checkbox.setChecked(true);
			} else {
				v.setBackgroundResource(2130837862);
				checkbox.setChecked(false);
			}
			v.findViewById(2131296472).setVisibility(View.GONE);
		} else {
			checkbox.setVisibility(View.GONE);
			v.findViewById(2131296472).setVisibility(View.VISIBLE);
			v.setBackgroundResource(2130837526);
			containerCommonField.setDuplicateParentStateEnabled(true);
		}
		v.setPadding(itemPadding[0], itemPadding[1], itemPadding[2],
				itemPadding[3]);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE && !scrollEnabled) {
			Logger.log(LogLevel.LogTypeDebug, "MailListActivity:no scroll");
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Outside edit mode it opens the mail, or the conversation list for a conversation, and moves
	 * the pressed styling to this row. In edit mode it toggles the row in both selection maps.
	 * Rows with no mail in the model are ignored.
	 */
	public final void onMailItemClick(View v, int position) {
		if (mailAdapter != null && getMailListModel().getMail(position) != null) {
			synchronized (mailAdapter) {
				if (!isEditing()) {
					IndexStatus index = getMailListModel().getIndexStatus();
					Mail message = getMailListModel().getMail(position);
					Intent intent;
					// 会话打开会话列表，否则打开读信
					if (message.getStatus().isConversation()) {
						intent = new Intent(this, ConvMailListActivity.class);
					} else {
						intent = new Intent(this, ReadMailActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					ActionTracker.trackPage("mailList");
					intent.putExtra("folderId", index.getInformation().getFolderId());
					intent.putExtra("folderIdx", index.getInformation().getFolderIdx());
					intent.putExtra("folderName", index.getInformation().getName());
					intent.putExtra("mailId", message.getInformation().getMailId());
					intent.putExtra("fromController", "mailList");
					// The conversation list overrides the folder name and adds the conversation
					// context, so the reader can step through the conversation's mails.
					if (this instanceof ConvMailListActivity) {
						ActionTracker.trackPage("convmailList");
						intent.putExtra("folderName", "会话");
						intent.putExtra("convIndex", position);
						intent.putExtra("convfolderId", convfolderId);
						intent.putExtra("convfolderIdx", convfolderIdx);
						intent.putExtra("convmailid", convidx);
						intent.putExtra("parentId", message.getInformation().getParentId());
						intent.putExtra("convCount", mailAdapter.getCount());
						intent.putExtra("fromController", "convmaillist");
						intent.putExtra("toController", "readMail");
					}
					// Leaves edit mode and saves the scroll position before the next screen opens.
					clearSelection();
					saveListState();
					if (mailAdapter != null) {
						synchronized (mailAdapter) {
							if (v != null && !(mailAdapter instanceof EmptyMailListAdapter)) {
								SectionItem item = mailAdapter.getMailItem(position);
								// The previous row's status is kept so its status icon can be put
								// back, while the new row's status replaces lastStatus.
								int previousStatus = lastStatus;
								int status = 0;
								if (item != null) {
									HashMap itemData = (HashMap) mailAdapter.getMailItem(position).data;
									Object statusValue = itemData.get("status");
									if (statusValue != null) {
										int value = (Integer) itemData.get("status");
										lastStatus = value;
										status = value;
									}
								}
								// 把点击的条目换成选中样式，并恢复上一次选中的条目
								View commonField = v.findViewById(2131296472);
								View statusIcon = v.findViewById(2131296474);
								View time = v.findViewById(2131296475);
								View attach = v.findViewById(2131296476);
								View fromname = v.findViewById(2131296477);
								View convCount = v.findViewById(2131296478);
								View subject = v.findViewById(2131296479);
								View starIcon = v.findViewById(2131296480);
								View firstTag = v.findViewById(2131296481);
								View secondTag = v.findViewById(2131296482);
								View abstractView = v.findViewById(2131296483);
								if (this.selectedView != null) {
									AttachmentUtil.setBackgroundKeepPadding(this.selectedView, 2130837862);
								}
								this.selectedView = v;
								AttachmentUtil.setBackgroundKeepPadding(this.selectedView, 2130838075);
								if (selectedFieldView != null) {
									AttachmentUtil.setBackgroundKeepPadding(selectedFieldView, 2130837603);
								}
								if (commonField != null) {
									selectedFieldView = commonField;
									AttachmentUtil.setBackgroundKeepPadding(commonField, 2130837606);
								}
								if (this.flagIconView != null) {
									ImageView icon = (ImageView) this.flagIconView;
									if (previousStatus == STATUS_REPLY) {
										icon.setImageResource(2130837831);
									} else if (previousStatus == STATUS_FORWARD) {
										icon.setImageResource(2130837827);
									} else {
										icon.setImageResource(2130837837);
									}
								}
								if (statusIcon != null) {
									this.flagIconView = statusIcon;
									ImageView icon = (ImageView) this.flagIconView;
									if (status == STATUS_REPLY) {
										icon.setImageResource(2130837832);
									} else if (status == STATUS_FORWARD) {
										icon.setImageResource(2130837828);
									} else {
										icon.setImageResource(2130837838);
									}
								}
								if (timeTextView != null) {
									((TextView) timeTextView).setTextAppearance(getApplicationContext(), 2131492893);
								}
								if (time != null) {
									timeTextView = time;
									((TextView) timeTextView).setTextAppearance(getApplicationContext(), 2131492892);
								}
								if (attachIconView != null) {
									AttachmentUtil.setBackgroundKeepPadding(attachIconView, 2130837607);
								}
								if (attach != null) {
									attachIconView = attach;
									AttachmentUtil.setBackgroundKeepPadding(attach, 2130837650);
								}
								if (fromTextView != null) {
									((TextView) fromTextView).setTextAppearance(getApplicationContext(), 2131492873);
								}
								if (fromname != null) {
									fromTextView = fromname;
									((TextView) fromTextView).setTextAppearance(getApplicationContext(), 2131492872);
								}
								if (this.convCountTextView != null) {
									TextView text = (TextView) this.convCountTextView;
									text.setTextAppearance(getApplicationContext(), 2131492900);
									AttachmentUtil.setBackgroundKeepPadding(text, 2130837916);
								}
								if (convCount != null) {
									this.convCountTextView = convCount;
									TextView text = (TextView) this.convCountTextView;
									text.setTextAppearance(getApplicationContext(), 2131492899);
									AttachmentUtil.setBackgroundKeepPadding(text, 2130837918);
								}
								if (subjectTextView != null) {
									((TextView) subjectTextView).setTextAppearance(getApplicationContext(), 2131492878);
								}
								if (subject != null) {
									subjectTextView = subject;
									((TextView) subjectTextView).setTextAppearance(getApplicationContext(), 2131492879);
								}
								if (starIconView != null) {
									((ImageView) starIconView).setImageResource(2130837821);
								}
								if (starIcon != null) {
									starIconView = starIcon;
									((ImageView) starIconView).setImageResource(2130837822);
								}
								if (this.firstTagTextView != null) {
									TextView text = (TextView) this.firstTagTextView;
									text.setTextAppearance(getApplicationContext(), 2131492896);
									AttachmentUtil.setBackgroundKeepPadding(text, 2130837923);
								}
								if (firstTag != null) {
									this.firstTagTextView = firstTag;
									TextView text = (TextView) this.firstTagTextView;
									text.setTextAppearance(getApplicationContext(), 2131492895);
									AttachmentUtil.setBackgroundKeepPadding(text, 2130837996);
								}
								if (this.secondTagTextView != null) {
									TextView text = (TextView) this.secondTagTextView;
									text.setTextAppearance(getApplicationContext(), 2131492896);
									AttachmentUtil.setBackgroundKeepPadding(text, 2130837923);
								}
								if (secondTag != null) {
									this.secondTagTextView = secondTag;
									TextView text = (TextView) this.secondTagTextView;
									AttachmentUtil.setBackgroundKeepPadding(text, 2130837996);
									text.setTextAppearance(getApplicationContext(), 2131492895);
								}
								if (abstractTextView != null) {
									((TextView) abstractTextView).setTextAppearance(getApplicationContext(), 2131492887);
								}
								if (abstractView != null) {
									abstractTextView = abstractView;
									((TextView) abstractTextView).setTextAppearance(getApplicationContext(), 2131492886);
								}
							}
						}
					}
					startActivity(intent);
					return;
				}
				// The checkbox state before the toggle decides whether to add or remove the row;
				// unchecking any row also clears allChecked.
				CheckBox checkbox = (CheckBox) v.findViewById(2131296473);
				if (!checkbox.isChecked()) {
					selectedPositions.put(Integer.valueOf(position),
							Boolean.valueOf(true));
					selectedMailIds.put(
							Integer.valueOf(position),
							getMailListModel().getMail(position)
									.getInformation().getMailId());
					AttachmentUtil.setBackgroundKeepPadding(v, 2130837865);
				} else {
					allChecked = false;
					if (selectedPositions.get(Integer.valueOf(position)) != null)
						selectedPositions.remove(Integer.valueOf(position));
					if (selectedMailIds.get(Integer.valueOf(position)) != null)
						selectedMailIds.remove(Integer.valueOf(position));
					AttachmentUtil.setBackgroundKeepPadding(v, 2130837862);
				}
				checkbox.setChecked(!checkbox.isChecked());
				return;
			}
		}
	}

	public final void abortRequest() {
		if (currentRequest != null) {
			currentRequest.abort();
		}
	}

	/**
	 * Returns 8 once more than 8 rows are scrolled past, capped at count - 1, and 0 otherwise:
	 * first visible 20 with count 30 gives 8, and with count 5 gives 4.
	 */
	public final int computeScrollOffset() {
		int defaultOffset = 8;
		int size = sectionListView.getCount();
		if (sectionListView.getFirstVisiblePosition() > defaultOffset) {
			return defaultOffset < size ? defaultOffset : size - 1;
		} else {
			return 0;
		}
	}

	public final void superOnStop() {
		super.onStop();
	}

	public final void superOnDestroy() {
		super.onDestroy();
		if (tips != null) {
			tips.hide();
		}
	}

	/**
	 * The edit button starts not clickable and is also disabled while loading or when the folder
	 * is empty. The select button's label and the neighbouring button's visibility depend on the
	 * folder index strings.
	 */
	public final void bindButtons() {
		if (editButton != null) {
			editButton.setClickable(false);
			editButton.setOnClickListener(clickListener);
			if (isLoading() || getMailListModel().getCount() == 0)
				disableRefreshButton();
		}
		if (footButton != null) {
			footButton.setClickable(false);
			footButton.setOnClickListener(clickListener);
		}

		Button selectAllButton = (Button) findViewById(2131296311);
		if (selectAllButton != null) {
			selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		}

		Button selectButton = (Button) findViewById(2131296312);
		if (selectButton != null) {
			if (getMailListModel().index != null && (getMailListModel().index.compareTo("5__") == 0 || getMailListModel().index.compareTo("6__") == 0)) {
				selectButton.setText(getText(2131427368));
			} else if (getMailListModel().index != null && getMailListModel().index.compareTo("4__") == 0) {
				findViewById(2131296313).setVisibility(View.GONE);
				selectButton.setText(getText(2131427374));
			} else if (getMailListModel().index != null && getMailListModel().index.compareTo("send__") == 0) {
				findViewById(2131296313).setVisibility(View.GONE);
			}
			selectButton.setOnClickListener(new SelectModeClickListener(this));
		}

		Button moreButton = (Button) findViewById(2131296314);
		if (moreButton != null) {
			moreButton.setOnClickListener(new MoreMenuClickListener(this));
		}

		getTopbar().getTitleView().setOnClickListener(
				new ScrollToSelectionClickListener(this));
	}

	/**
	 * Marks the folder overdue and as having new mail, resets the list, shows loading if nothing
	 * is stored, then requests the first page again.
	 */
	public final void reloadFolder() {
		MailController.getInstance();
		MailController.setFolderOverdue(
				getMailListModel().getIndexStatus().getInformation()
						.getFolderIdx());
		getMailListModel().getIndexStatus().getStatus().setHasNewMail(true);
		clear();
		if (getMailListModel().getCount() <= 0) {
			setLoading(true);
			mHandler.post(new RefreshRunnable2(this));
		}
		loadMailRequest(FolderSearchKey.fromString(getFolderIndex()));
	}

	/**
	 * Only the "4__" folder reloads on this event; any other folder just finishes the pending
	 * sendlistupdate task.
	 */
	public final void refreshListUpdate() {
		if (getFolderIndex().compareTo("4__") == 0) {
			clear();
			if (getMailListModel().getCount() <= 0) {
				setLoading(true);
				mHandler.post(new ReloadRunnable2(this));
			}
			loadMailRequest(FolderSearchKey.fromString(getFolderIndex()));
			return;
		}
		this.mailListLoader.finish(new MailListTaskType[] { MailListTaskType.sendlistupdate });
	}

	/**
	 * Same pattern as refreshListUpdate, for the "8__" folder and the sendgrouplist task.
	 */
	public final void refreshGroupList() {
		if (getFolderIndex().compareTo("8__") == 0) {
			clear();
			if (getMailListModel().getCount() <= 0) {
				setLoading(true);
				mHandler.post(new RefreshRunnable(this));
			}
			loadMailRequest(FolderSearchKey.fromString(getFolderIndex()));
			return;
		}
		this.mailListLoader.finish(new MailListTaskType[] { MailListTaskType.sendgrouplist });
	}

	/**
	 * The order follows HashMap iteration, not row order, so callers must not rely on the ids
	 * being sorted.
	 */
	public final ArrayList getSelectedMailIds() {
		ArrayList result = new ArrayList();
		for (Iterator it = selectedMailIds.entrySet().iterator(); it.hasNext();) {
			Map.Entry mapentry = (Map.Entry) it.next();
			result.add((String) mapentry.getValue());
		}
		return result;
	}

	public final void showLoadingState() {
		titleView.setText(getText(2131427407));
		bottomBar.setVisibility(View.VISIBLE);
		findViewById(2131296300).setVisibility(View.VISIBLE);
		findViewById(2131296449).setVisibility(View.VISIBLE);
		emptyContainer.setVisibility(View.VISIBLE);
		listContentView.setVisibility(View.GONE);
		retryView.setVisibility(View.INVISIBLE);
		this.menuDialog = null;
	}

	public final void hideLoadingState() {
		if (emptyContainer != null)
			emptyContainer.setVisibility(View.GONE);
		if (listContentView != null)
			listContentView.setVisibility(View.VISIBLE);
		if (loadingView != null)
			loadingView.setVisibility(View.GONE);
	}

	public final void showEmptyState() {
		titleView.setText(getText(2131427406));
		bottomBar.setVisibility(View.GONE);
		findViewById(2131296300).setVisibility(View.VISIBLE);
		findViewById(2131296449).setVisibility(View.GONE);
		emptyContainer.setVisibility(View.VISIBLE);
		listContentView.setVisibility(View.GONE);
		retryView.setVisibility(View.VISIBLE);
		emptyContainer.setPadding(0, AttachmentUtil.calcItemSize(this, contentHeight), 0, 0);
	}

	/**
	 * Leaves edit mode and restyles each on-screen row. Children holding the search field are
	 * skipped, and the walk stops at the load-more row. editButton and footButton must already be
	 * set by onCreate.
	 */
	public final void clearSelection() {
		setEditingFlag(false);
		selectedMailIds.clear();
		selectedPositions.clear();
		if (this.sectionListView != null) {
			int childCount = sectionListView.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view = sectionListView.getChildAt(i);
				// 跳过搜索栏，遇到“加载更多”条目时结束
				if (view.findViewById(2131296606) == null) {
					if (view.findViewById(2131296504) != null)
						break;

					View itemView = view.findViewById(2131296471);
					if (itemView != null) {
						itemView.setDuplicateParentStateEnabled(true);
					}
					if (itemPadding == null) {
						itemPadding = new int[4];
						itemPadding[0] = view.getPaddingLeft();
						itemPadding[1] = view.getPaddingTop();
						itemPadding[2] = view.getPaddingRight();
						itemPadding[3] = view.getPaddingBottom();
					}
					view.setBackgroundResource(2130837526);
					view.setPadding(itemPadding[0], itemPadding[1],
							itemPadding[2], itemPadding[3]);
					CheckBox checkbox = (CheckBox) view.findViewById(2131296473);
					if (checkbox != null) {
						checkbox.setChecked(false);
						checkbox.setVisibility(View.GONE);
					}
					View mailCommonView = view.findViewById(2131296472);
					if (mailCommonView != null) {
						mailCommonView.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		editButton.setVisibility(View.VISIBLE);
		footButton.setVisibility(View.GONE);

		getTopbar().getFirstButton().setVisibility(View.VISIBLE);
		findViewById(2131296307).setVisibility(View.VISIBLE);
		findViewById(2131296310).setVisibility(View.GONE);
		View containerMask = findViewById(2131296608);
		if (containerMask != null) {
			containerMask.setVisibility(View.GONE);
		}

		Button cancelButton = (Button) findViewById(2131296311);
		cancelButton.setTag(Boolean.valueOf(true));
		cancelButton.setText(getString(2131427367));
		TextView loadMoreText = (TextView) findViewById(2131296504);
		if (loadMoreText != null) {
			findViewById(2131296471).setDuplicateParentStateEnabled(true);
			View loadMoreContainer = findViewById(2131296503);
			AttachmentUtil.setBackgroundKeepPadding(loadMoreContainer, 2130837526);
			loadMoreText.setTextAppearance(getApplicationContext(), 2131492875);
			loadMoreContainer.setClickable(true);
			loadMoreContainer.setOnClickListener(new OperationClickListener(this));
		}
		refreshTopbarTitle(false);
	}

	/**
	 * Ignored while the search bar is visible. It mirrors clearSelection: checkboxes are shown and
	 * unchecked, the edit backgrounds are set, and the load-more row is made not clickable.
	 */
	public final void enterEditMode() {
		if (searchBar == null || searchBar.getVisibility() != View.VISIBLE) {
			setEditingFlag(true);
			if (this.sectionListView != null) {
				int childCount = this.sectionListView.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View view = sectionListView.getChildAt(i);
					if (view.findViewById(2131296606) == null) {
						if (view.findViewById(2131296504) != null)
							break;

						View itemView = view.findViewById(2131296471);
						if (itemView != null) {
							itemView.setDuplicateParentStateEnabled(false);
						}
						if (itemPadding == null) {
							itemPadding = new int[4];
							itemPadding[0] = view.getPaddingLeft();
							itemPadding[1] = view.getPaddingTop();
							itemPadding[2] = view.getPaddingRight();
							itemPadding[3] = view.getPaddingBottom();
						}
						view.setBackgroundResource(2130837862);
						view.setPadding(itemPadding[0], itemPadding[1],
								itemPadding[2], itemPadding[3]);
						CheckBox checkbox = (CheckBox) view.findViewById(2131296473);
						if (checkbox != null) {
							checkbox.setChecked(false);
							checkbox.setVisibility(View.VISIBLE);
						}
						View mailCommonField = view.findViewById(2131296472);
						if (mailCommonField != null) {
							mailCommonField.setVisibility(View.GONE);
						}
					}
				}
			}
			editButton.setVisibility(View.GONE);
			footButton.setVisibility(View.VISIBLE);

			getTopbar().getFirstButton().setVisibility(View.INVISIBLE);
			findViewById(2131296307).setVisibility(View.GONE);
			findViewById(2131296310).setVisibility(View.VISIBLE);
			View containerMask = findViewById(2131296608);
			if (containerMask != null) {
				containerMask.setVisibility(View.VISIBLE);
			}

			TextView title = (TextView) findViewById(2131296504);
			if (title != null) {
				findViewById(2131296471).setDuplicateParentStateEnabled(false);
				AttachmentUtil.setBackgroundKeepPadding(findViewById(2131296503), 2130837862);
				title.setTextAppearance(getApplicationContext(), 2131492876);
				findViewById(2131296503).setClickable(false);
				return;
			}
		}
	}

	// 删除前记录可见条目与动画所需数据，然后发起删除请求
	public final void copyAnimationData() {
		boolean fIsAll = this.pendingFlag;
		ArrayList fMailIds = this.pendingMailIds;
		if (selectedPositions.size() <= 0 && fMailIds == null) {
			if (tips != null) {
				tips.showInfo(MailListConstants.promptText1);
			}
		} else {
			ArrayList mailIds;
			if (fMailIds == null) {
				mailIds = getSelectedMailIds();
			} else {
				mailIds = fMailIds;
			}
			int fCount = getMailListModel().getCount();
			int indexCount = getMailListModel().getIndexStatus().getStatus().getCount();
			// all is true only when every indexed mail is checked.
			boolean all = selectedPositions.size() == indexCount;

			CallbackRegistry callbacks = new CallbackRegistry();
			callbacks.addCallback(new DeleteTipCallback(this));
			callbacks.addCallback(new DeleteCompleteCallback(this, all, fCount, mailIds));
			callbacks.addCallback(new DeleteMailCallback(this));

			if (mailAdapter != null) {
				synchronized (mailAdapter) {
					if (mailIds == null || mailIds.size() <= 0) {
						return;
					}
					List index = new ArrayList();
					checkedPositions.clear();
					if (renderedMaps == null) {
						renderedMaps = new ArrayList();
					} else {
						renderedMaps.clear();
					}
					if (selectedMailIds.size() > 0) {
						Set set = selectedMailIds.keySet();
						Iterator iter = set.iterator();
						int[] array = new int[set.size()];
						int j = 0;
						while (iter.hasNext()) {
							array[j++] = (Integer) iter.next();
						}
						// Checked positions are sorted, then collected from highest to lowest,
						// keeping only those the adapter still holds.
						Arrays.sort(array);
						for (int i = array.length - 1; i >= 0; i--) {
							if (mailAdapter.getMailItem(array[i]) != null) {
								index.add(Integer.valueOf(array[i]));
							}
						}
					} else {
						String firstMailId = (String) mailIds.get(0);
						// With no rows at all there is nothing to animate, so the delete is sent
						// at once.
						if (mailAdapter.items.size() <= 0) {
							Logger.log(LogLevel.LogTypeError,
									"MailListActivity copyAniNeedData arrayAdapter.items.size = 0");
							MailController.getInstance().deleteMails(mailIds, fIsAll, callbacks);
							return;
						}
						for (int i = 0; i < mailAdapter.items.size(); i++) {
							if (((SectionItem) mailAdapter.items.get(i)).data != null) {
								HashMap itemMap = (HashMap) mailAdapter.getMailItem(i).data;
								if (itemMap.get("fromname") != null
										&& ((String) itemMap.get("mailid")).equals(firstMailId)) {
									index.add(Integer.valueOf(i));
								}
							}
						}
					}

					ListView listView = (ListView) listContentView;
					int realStart = listView.getFirstVisiblePosition();
					int realEnd = listView.getLastVisiblePosition();
					int itemCount = mailAdapter.getCount();
					int originalCount = getMailListModel().getCount();
					// Top of the first child, negative when it is partly scrolled off; it becomes
					// the overlay's vertical origin.
					int pad = listView.getChildAt(0).getTop();
					listView.getCount();
					listView.getChildCount();

					// An empty model skips the animation snapshot, but the delete is still sent
					// below.
					if (originalCount != 0) {
						hasTail = originalCount != itemCount;
						int extraTop;
						View mainView;
						int lastPosition;
						int firstPosition;
						if (!(this instanceof ConvMailListActivity)) {
							View childAt;
							int top;
							// 第一个子视图是搜索栏
							if (realStart == 0) {
								childAt = listView.getChildAt(1);
								top = pad + getResources().getDimensionPixelSize(2131230754);
							} else {
								childAt = listView.getChildAt(0);
								realStart--;
								top = pad;
							}
							// Upward mode is chosen when the window ends at the last mail row and
							// is not at the top: 30 items with the last visible at 30 and the
							// first at 12 gives scrollUp.
							scrollUp = realEnd == itemCount && realStart != 0;
							atBottom = realEnd == itemCount + 1;
							lastPosition = realEnd - 1;
							firstPosition = realStart;
							mainView = childAt;
							extraTop = top;
						} else {
							scrollUp = realEnd + 1 == itemCount && realStart != 0;
							atBottom = realEnd == itemCount;
							mainView = listView.getChildAt(0);
							extraTop = pad;
							lastPosition = realEnd;
							firstPosition = realStart;
						}
						int size = index.size();
						for (int i = 0; i < size; i++) {
							// Offsets from the first visible mail row, kept even for deleted rows
							// outside the window so the overlay can draw them as checked.
							checkedPositions.add(Integer.valueOf(((Integer) index.get(i)).intValue() - firstPosition));
						}
						changedIndexes.clear();
						int size1 = index.size();
						for (int i = 0; i < size1; i++) {
							int tmp = (Integer) index.get(i);
							if (tmp >= firstPosition && tmp <= lastPosition) {
								changedIndexes.add(Integer.valueOf(tmp - firstPosition));
							}
						}
						Collections.sort(changedIndexes);
						animCount = changedIndexes.size();
						// Reduces the fill count until those rows exist. Upward with first row 1
						// and 3 deleted: 3 and then 2 reach above row 0, so the count becomes 1.
						// Downward with last row 18, 20 items and 3 deleted, the count also
						// becomes 1.
						if (scrollUp) {
							while (animCount >= 0 && firstPosition - animCount < 0) {
								animCount = -1 + animCount;
							}
						} else {
							while (animCount >= 0 && lastPosition + animCount >= itemCount) {
								animCount = -1 + animCount;
							}
						}
						this.rangeStart = scrollUp ? firstPosition - animCount : firstPosition;
						rangeEnd = scrollUp ? lastPosition : lastPosition + animCount;
						itemHeight = mainView.getHeight();
						// Summaries are parsed for the whole window, and never past the stored
						// mail count.
						for (int i = this.rangeStart; i <= rangeEnd && i < originalCount; i++) {
							HashMap itemMap = parseMailJson(getMailListModel().getMailSummary(i));
							if (itemMap != null) {
								renderedMaps.add(itemMap);
							}
						}
						// Makes the window relative to the first visible row. Upward, the overlay
						// is raised by animCount rows and the window shifted back: first 10, last
						// 17 and animCount 2 give 8..17, then -2..7, then 0..9.
						this.rangeStart -= firstPosition;
						rangeEnd -= firstPosition;
						listTopOffset = extraTop;
						if (scrollUp) {
							listTopOffset -= animCount * itemHeight;
							this.rangeStart += animCount;
							rangeEnd += animCount;
						}
					}
					MailController.getInstance().deleteMails(mailIds, fIsAll, callbacks);
					return;
				}
			}
		}
	}

	/**
	 * Saves the first visible position and the id of the mail there; the plain list subtracts one
	 * for the header, so position 5 maps to mail index 4.
	 */
	public final void saveListPosition() {
		if (getSectionListView() != null) {
			savedPosition = getSectionListView().getFirstVisiblePosition();
			int mailPosition = savedPosition;
			if (!(this instanceof ConvMailListActivity) && mailPosition > 0) {
				mailPosition--;
			}
			savedMailId = getMailListModel().getMailId(mailPosition);
			View childAt = getSectionListView().getChildAt(0);
			int top = 0;
			if (childAt != null) {
				top = childAt.getTop();
			}
			savedScrollTop = top;
		}
	}

	/**
	 * Despite the name, these two methods switch editButton on or off, including its clickable
	 * state.
	 */
	public final void disableRefreshButton() {
		editButton.setClickable(false);
		editButton.setEnabled(false);
	}

	public final void enableRefreshButton() {
		editButton.setClickable(true);
		editButton.setEnabled(true);
	}

	public String getFolderIndex() {
		return folderIndex;
	}

	public boolean hasMailFlagGetter() {
		return hasMailFlag;
	}

	public boolean isEditing() {
		return editing;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isShowingEmpty() {
		return noMoreMail;
	}

	public void setPopFlag() {
		popFlag = true;
	}

	public void setSettingPopFlag() {
		settingPopFlag = true;
	}

	public boolean isUpdating() {
		return refreshing;
	}

	public String getFolderName() {
		return folderName;
	}

	public int getDbCountValue() {
		return dbCount;
	}

	public MailUI getMailUI() {
		return mailUI;
	}

	public SectionListView getSectionListView() {
		return sectionListView;
	}

	/**
	 * Returns ready and changes nothing.
	 */
	public boolean setReadyState() {
		return ready;
	}

	public MailList getMailListModelField() {
		return mailListModel;
	}

	public MailList getMailListModel() {
		return getMailListModelField();
	}

	// 长按条目时弹出操作对话框
	public final void onMailItemLongClick(View anchor, int position) {
		this.mailListLoader.finish(new MailListTaskType[] { MailListTaskType.rendermaillist });
		if (mailAdapter != null && getMailListModel().getMail(position) != null) {
			synchronized (mailAdapter) {
				if (mailAdapter.getMailItem(position) == null) {
					return;
				}
				// The row map is copied so the dialog works on its own copy of the row data.
				HashMap itemData = new HashMap();
				for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) mailAdapter.getMailItem(position).data).entrySet()) {
					itemData.put((String) entry.getKey(), entry.getValue());
				}
				ArrayList mailIds = new ArrayList();
				mailIds.add((String) itemData.get("mailid"));
				HashMap dialogData = new HashMap();
				dialogData.put("mailids", mailIds);
				dialogData.put("subject", itemData.get("subject"));
				if (dialog != null) {
					dialog.cancel();
				}
				showMailOptionsDialog(dialogData, 2130903099);
				TextView readOption = (TextView) dialog.findViewById(2131296486);
				if (((Integer) itemData.get("status")).intValue() == STATUS_UNREAD) {
					readOption.setText(getString(2131427376));
				}
				readOption.setTag((String) itemData.get("mailid"));
				readOption.setOnClickListener(new ReadStateClickListener(this));
				TextView starOption = (TextView) dialog.findViewById(2131296487);
				boolean starred = (Boolean) itemData.get("star");
				// The conversation list always sets the star label from the star state; other
				// lists change it only for starred rows.
				if (this instanceof ConvMailListActivity) {
					if (starred) {
						starOption.setText(getString(2131427380));
					} else {
						starOption.setText(getString(2131427379));
					}
				} else if (starred) {
					starOption.setText(getString(2131427378));
				}
				starOption.setTag((String) itemData.get("mailid"));
				starOption.setOnClickListener(new ConvMarkStarClickListener(this));
				if (this instanceof ConvMailListActivity) {
					dialog.findViewById(2131296488).setVisibility(View.GONE);
					dialog.findViewById(2131296489).setVisibility(View.VISIBLE);
					dialog.findViewById(2131296490).setVisibility(View.GONE);
				} else {
					dialog.findViewById(2131296489).setVisibility(View.GONE);
					TextView tagOption = (TextView) dialog.findViewById(2131296488);
					tagOption.setVisibility(View.VISIBLE);
					tagOption.setTag((String) itemData.get("mailid"));
					dialog.findViewById(2131296490).setVisibility(View.VISIBLE);
				}
				if (getMailListModel().index != null) {
					if (getMailListModel().index.compareTo("4__") == 0) {
						dialog.findViewById(2131296486).setVisibility(View.GONE);
					}
					if (getMailListModel().index.compareTo("6__") == 0) {
						dialog.findViewById(2131296491).setVisibility(View.VISIBLE);
					}
				}
				MailController.getInstance();
				MailController.getMailCache();
				Folder folder = MailManager.getInstance().getTopFolder();
				if (folder.getTagFolder() == null || folder.getTagFolder().size() <= 0) {
					dialog.findViewById(2131296489).setVisibility(View.GONE);
					dialog.findViewById(2131296488).setVisibility(View.GONE);
				}
				((TextView) dialog.findViewById(2131296490)).setTag((String) itemData.get("mailid"));
				TextView deleteOption = (TextView) dialog.findViewById(2131296485);
				if (getMailListModel().index != null && (getMailListModel().index.compareTo("5__") == 0
						|| getMailListModel().index.compareTo("6__") == 0)) {
					deleteOption.setText(getText(2131427368));
				}
				deleteOption.setTag((String) itemData.get("mailid"));
				deleteOption.setOnClickListener(new ItemFlagClickListener(this));
				TextView rejectOption = (TextView) dialog.findViewById(2131296491);
				rejectOption.setTag((String) itemData.get("mailid"));
				rejectOption.setOnClickListener(new ItemActionClickListener(this));
				dialog.setOnDismissListener(new MenuDismissListener(this));
				// The previously anchored row is unselected before this row is marked selected.
				if (this.dialogAnchorView != null) {
					this.dialogAnchorView.setSelected(false);
				}
				if (anchor != null) {
					this.dialogAnchorView = anchor;
					anchor.setSelected(true);
				}
				return;
			}
		}
	}

	public final MailListAdapter getMailAdapter() {
		return mailAdapter;
	}

	// 恢复上次点击条目的普通样式
	public final void restoreSelectedItem() {
		if (mailAdapter == null) {
			return;
		}
		synchronized (mailAdapter) {
			if (mailAdapter instanceof EmptyMailListAdapter) {
				return;
			}
			if (selectedView != null) {
				AttachmentUtil.setBackgroundKeepPadding(selectedView, 2130837862);
			}
			if (selectedFieldView != null) {
				AttachmentUtil.setBackgroundKeepPadding(selectedFieldView, 2130837603);
			}
			if (this.flagIconView != null) {
				ImageView icon = (ImageView) this.flagIconView;
				if (lastStatus == STATUS_REPLY) {
					icon.setImageResource(2130837831);
				} else if (lastStatus == STATUS_FORWARD) {
					icon.setImageResource(2130837827);
				} else {
					icon.setImageResource(2130837837);
				}
			}
			if (timeTextView != null) {
				((TextView) timeTextView).setTextAppearance(getApplicationContext(), 2131492893);
			}
			if (attachIconView != null) {
				AttachmentUtil.setBackgroundKeepPadding(attachIconView, 2130837607);
			}
			if (fromTextView != null) {
				((TextView) fromTextView).setTextAppearance(getApplicationContext(), 2131492873);
			}
			if (this.convCountTextView != null) {
				TextView text = (TextView) this.convCountTextView;
				text.setTextAppearance(getApplicationContext(), 2131492900);
				AttachmentUtil.setBackgroundKeepPadding(text, 2130837916);
			}
			if (subjectTextView != null) {
				((TextView) subjectTextView).setTextAppearance(getApplicationContext(), 2131492878);
			}
			if (starIconView != null) {
				((ImageView) starIconView).setImageResource(2130837821);
			}
			if (this.firstTagTextView != null) {
				TextView text = (TextView) this.firstTagTextView;
				text.setTextAppearance(getApplicationContext(), 2131492896);
				AttachmentUtil.setBackgroundKeepPadding(text, 2130837923);
			}
			if (this.secondTagTextView != null) {
				TextView text = (TextView) this.secondTagTextView;
				text.setTextAppearance(getApplicationContext(), 2131492896);
				AttachmentUtil.setBackgroundKeepPadding(text, 2130837923);
			}
			if (abstractTextView != null) {
				((TextView) abstractTextView).setTextAppearance(getApplicationContext(), 2131492887);
			}
			return;
		}
	}

	/**
	 * Continues after the last stored mail by bounding the key with it; with nothing stored, the
	 * unbounded first page is requested. hasMailFlag marks the request as a load-more for
	 * loadMailRequest.
	 */
	public final void loadMoreMails() {
		FolderSearchKey key = FolderSearchKey.fromString(getMailListModel().getIndexStatus().getInformation().getFolderIdx());
		if (getMailListModel().getCount() > 0) {
			key.indexBound = IndexBound.boundWithMail(getMailListModel().getLastMail());
		}
		setHasMailFlag(true);
		loadMailRequest(key);
	}

	public final boolean getFlagB() {
		return flagB;
	}

	public final boolean isAllChecked() {
		return allChecked;
	}

	public final void setScrollEnabledFlag() {
		scrollEnabledFlag = true;
	}

	public final boolean isLoadingMore() {
		return loadingMore;
	}

	@Override
	public boolean hideKeyBoard() {
		((InputMethodManager) getApplicationContext().getSystemService("input_method"))
				.hideSoftInputFromWindow(findViewById(16908290).getWindowToken(), 0);
		return true;
	}

	/**
	 * Switches the row to its in-progress look and queues the load-more task.
	 */
	public final void onLoadMoreClick(View view) {
		AttachmentUtil.setBackgroundKeepPadding(view, 2130837862);
		view.findViewById(2131296504).setVisibility(View.GONE);
		view.findViewById(2131296505).setVisibility(View.VISIBLE);
		view.findViewById(2131296506).setVisibility(View.VISIBLE);
		loadingMore = false;
		mailListLoader.submitTask(MailListTaskType.loadmoremaillist);
	}

	public boolean isError() {
		return error;
	}

	/**
	 * Acts on every stored mail in the folder rather than the selection; an empty folder only
	 * shows a prompt. dialog must be non-null here because it is cancelled first.
	 */
	public void onClickAllTag(View view) {
		dialog.cancel();
		Intent intent = new Intent(this, TagMailActivity.class);
		ArrayList mailIds = new ArrayList();
		int mailCount = getMailListModel().getCount();
		for (int i = 0; i < mailCount; i++) {
			mailIds.add(getMailListModel().getMail(i).getInformation().getMailId());
		}
		if (mailIds.size() <= 0) {
			tips.showInfo(MailListConstants.promptText1);
			return;
		}
		if (this instanceof ConvMailListActivity) {
			ActionTracker.trackPage("convmailList");
		} else {
			ActionTracker.trackPage("mailList");
		}
		intent.putExtra("isfromconv", this instanceof ConvMailListActivity);
		intent.putExtra("mailIds", mailIds);
		intent.putExtra("currFolderIndex", getMailListModel().getIndexStatus().getInformation().getFolderIdx());
		intent.putExtra("fromController", "mailList");
		saveListState();
		startActivity(intent);
	}

	/**
	 * The clear action runs only after the user confirms in a dialog.
	 */
	public void onClickClear(View view) {
		if (dialog != null) {
			dialog.cancel();
		}
		new DialogBuilder(this).setTitle("确定清空").setPositiveButton(2131427329, new DeleteMailClickListener(this))
				.setCancelButton(new DismissDialogListener(this)).create(2130903097).show();
	}

	public void onClickGoCompose(View view) {
		if (this instanceof ConvMailListActivity) {
			ActionTracker.trackPage("convmailList");
		} else {
			ActionTracker.trackPage("mailList");
		}
		Intent intent = new Intent(this, ComposeActivity.class);
		if (sectionListView != null) {
			clearSelection();
			saveListState();
		}
		intent.putExtra("composeType", getFolderIndex());
		SetFootBarBtnSelected(view, 2131296308);
		AttachmentUtil.setBackgroundKeepPadding(findViewById(2131296308), 2130837851);
		startActivity(intent);
	}

	/**
	 * Sends message 1 to the read-icon handler before leaving for settings.
	 */
	public void onClickGoSetting(View view) {
		handler.sendEmptyMessage(1);
		Intent intent = new Intent(this, SettingActivity.class);
		if (sectionListView != null) {
			clearSelection();
			saveListState();
		}
		if (this instanceof ConvMailListActivity) {
			intent.putExtra("fromActivity", "convmaillist");
			ActionTracker.trackPage("convmailList");
		} else {
			intent.putExtra("fromActivity", "maillist");
			ActionTracker.trackPage("mailList");
		}
		SetFootBarBtnSelected(view, 2131296309);
		startActivity(intent);
	}

	/**
	 * Marks the whole folder read by its index, or the conversation by its mail id in the
	 * conversation list.
	 */
	public void onClickMarkAllRead(View view) {
		CallbackRegistry callbacks = new CallbackRegistry();
		callbacks.addCallback(new CancelDialogFailureCallback(this));
		callbacks.addCallback(new RefreshListCallback(this));
		callbacks.addCallback(new RefreshEmptyCallback(this));
		String index = getMailListModel().index;
		if (this instanceof ConvMailListActivity) {
			index = getMailUI().getInformation().getMailId();
		}
		MailController.getInstance().markAllRead(index, callbacks);
	}

	/**
	 * Stars every stored mail, not only the checked ones.
	 */
	public void onClickMarkAllStar(View view) {
		ArrayList mailIds = new ArrayList();
		int mailCount = getMailListModel().getCount();
		for (int i = 0; i < mailCount; i++) {
			mailIds.add(getMailListModel().getMail(i).getInformation().getMailId());
		}
		markStarOrUnstar(true, mailIds);
	}

	public void onClickMarkAllUnStar(View view) {
		ArrayList mailIds = new ArrayList();
		int mailCount = getMailListModel().getCount();
		for (int i = 0; i < mailCount; i++) {
			mailIds.add(getMailListModel().getMail(i).getInformation().getMailId());
		}
		markStarOrUnstar(false, mailIds);
	}

	/**
	 * A view tag holds the single mail id set by the long-press dialog; without a tag the checked
	 * rows are used, and an empty selection only prompts. The three handlers after this one follow
	 * the same pattern.
	 */
	public void onClickMarkRead(View view) {
		if (view.getTag() != null) {
			String tag = (String) view.getTag();
			ArrayList mailIds = new ArrayList();
			mailIds.add(tag);
			markReadOrUnread(false, mailIds);
			return;
		}
		if (selectedPositions.size() <= 0) {
			tips.showInfo(MailListConstants.promptText1);
			return;
		}
		markReadOrUnread(false, null);
	}

	public void onClickMarkStar(View view) {
		if (view.getTag() != null) {
			String tag = (String) view.getTag();
			ArrayList mailIds = new ArrayList();
			mailIds.add(tag);
			markStarOrUnstar(true, mailIds);
			return;
		}
		if (selectedPositions.size() <= 0) {
			tips.showInfo(MailListConstants.promptText1);
			return;
		}
		markStarOrUnstar(true, null);
	}

	public void onClickMarkUnStar(View view) {
		if (view.getTag() != null) {
			String tag = (String) view.getTag();
			ArrayList mailIds = new ArrayList();
			mailIds.add(tag);
			markStarOrUnstar(false, mailIds);
			return;
		}
		if (selectedPositions.size() <= 0) {
			tips.showInfo(MailListConstants.promptText1);
			return;
		}
		markStarOrUnstar(false, null);
	}

	public void onClickMarkUnread(View view) {
		if (view.getTag() != null) {
			String tag = (String) view.getTag();
			ArrayList mailIds = new ArrayList();
			mailIds.add(tag);
			markReadOrUnread(true, mailIds);
			return;
		}
		if (selectedPositions.size() <= 0) {
			tips.showInfo(MailListConstants.promptText1);
			return;
		}
		markReadOrUnread(true, null);
	}

	/**
	 * dialog must be non-null because it is cancelled first; the mails come from the view tag or
	 * the selection.
	 */
	public void onClickMoveTo(View view) {
		dialog.cancel();
		Intent intent = new Intent(this, MoveMailActivity.class);
		if (this instanceof ConvMailListActivity) {
			ActionTracker.trackPage("convmailList");
		} else {
			ActionTracker.trackPage("mailList");
		}
		ArrayList tagged = new ArrayList();
		ArrayList mailIds;
		if (view.getTag() != null) {
			tagged.add((String) view.getTag());
			mailIds = tagged;
		} else {
			mailIds = getSelectedMailIds();
		}
		if (mailIds.size() <= 0) {
			tips.showInfo(MailListConstants.promptText1);
			return;
		}
		intent.putExtra("mailIds", mailIds);
		intent.putExtra("currFolderIndex", getMailListModel().getIndexStatus().getInformation().getFolderIdx());
		intent.putExtra("fromController", "mailList");
		saveListState();
		startActivity(intent);
	}

	public void onClickReject(View view) {
		if (view.getTag() != null) {
			String tag = (String) view.getTag();
			ArrayList mailIds = new ArrayList();
			mailIds.add(tag);
			rejectMails(mailIds);
			return;
		}
		rejectMails(null);
	}

	/**
	 * Shows the loading view and requests the folder's first page again.
	 */
	public void onClickReload(View view) {
		showLoadingState();
		loadMailRequest(FolderSearchKey.fromString(getFolderIndex()));
	}

	/**
	 * Hides the search bar and keyboard and shows the in-list header with its button and clear
	 * control again.
	 */
	public void onClickSearchCancel(View view) {
		searchBar.setVisibility(View.GONE);
		hideKeyBoard();
		headerView.setVisibility(View.VISIBLE);
		headerButton.setVisibility(View.VISIBLE);
		headerClear.setVisibility(View.VISIBLE);
		searchToggle.hide();
	}

	public void onClickTag(View view) {
		dialog.cancel();
		Intent intent = new Intent(this, TagMailActivity.class);
		ArrayList tagged = new ArrayList();
		ArrayList mailIds;
		if (view.getTag() != null) {
			tagged.add((String) view.getTag());
			mailIds = tagged;
		} else {
			mailIds = getSelectedMailIds();
		}
		if (mailIds.size() <= 0) {
			tips.showInfo(MailListConstants.promptText1);
			return;
		}
		intent.putExtra("mailIds", mailIds);
		intent.putExtra("currFolderIndex", getMailListModel().getIndexStatus().getInformation().getFolderIdx());
		intent.putExtra("fromController", "mailList");
		ActionTracker.trackPage("mailList");
		saveListState();
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903047);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		contentHeight = screenHeight
				- getResources().getDimensionPixelSize(2131230751)
				- getResources().getDimensionPixelSize(2131230750);

		tips = new TipsController(this);
		tips.setCanceledOnTouchOutside(true);
		tips.setCallback(new RefreshUiListener(this));

		getTopbar().setTitleRes(2131427362)
				.setFirstButtonTextRes(2131427333).setFourthButtonTextRes(2131427330)
				.setTitle("");
		editButton = getTopbar().getFourthButton();
		footButton = getTopbar().getThirdButton();
		footButton.setVisibility(View.GONE);

		getTopbar().getTitleView().getViewTreeObserver()
				.addOnGlobalLayoutListener(new TopbarLayoutListener(this));

		contentFrame = (FrameLayout) findViewById(2131296299);
		contentLayoutParams = (RelativeLayout.LayoutParams) contentFrame
				.getLayoutParams();
		int[] padding = new int[4];
		padding[0] = 0;
		padding[1] = getResources().getDimensionPixelSize(2131230750);
		padding[2] = 0;
		padding[3] = getResources().getDimensionPixelSize(2131230753);
		contentPadding = padding;

		titleView = (TextView) findViewById(2131296302);
		bottomBar = findViewById(2131296449);
		loadingView = findViewById(2131296300);
		emptyContainer = findViewById(2131296301);
		listContentView = findViewById(2131296304);
		retryView = findViewById(2131296303);
		footView = findViewById(2131296306);

		searchToggle = (SearchToggleView) findViewById(2131296316);
		// The empty placeholder adapter makes the first renderMailList build a fresh adapter.
		mailAdapter = new EmptyMailListAdapter(this, getApplicationContext());
		layoutInflater = (LayoutInflater) getSystemService("layout_inflater");
		listContainer = (ViewGroup) findViewById(2131296305);

		setScrollFlag(true);
		start();

		if (this instanceof MailListActivity) {
			searchToggle.init();
			searchToggle.setListener(this);
		}
		// 绑定按钮的动作
		bindButtons();

		EventBus.subscribe("MOBILE_SYNC", synOkIObserver);
		EventBus.subscribe("MOBILE_SYNC_ERROR", synErrorIObserver);
		EventBus.subscribe("popViewToMailList", popToMailListObserver);
		EventBus.subscribe("SENDING_GROUP_LIST_UPDATE", sendingGroupObserver);
		EventBus.subscribe("SENDING_LIST_UPDATE", sendingListObserver);
		EventBus.subscribe("MAIL_LIST_UPDATE", mailListUpdateObserver);
		EventBus.subscribe("QMTIP_ONKEYDOWN", tipKeyDownObserver);
		EventBus.subscribe("QMTIP_STATUS", tipStatusObserver);
		EventBus.subscribe("MAILLIST_UNLOCK", mailListUnlockObserver);

		this.setListener(new ReadyMessageCallback(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.log(LogLevel.LogTypeDebug, "MaillistActivity ondestroy");
		new StringBuilder("ondestroy folderidx=").append(getFolderIndex()).toString();
		Logger.log(LogLevel.LogTypeDebug,
				new StringBuilder("MailListActivity ondestroy folderidx=").append(getFolderIndex()).toString());
		EventBus.unsubscribe("MOBILE_SYNC", synOkIObserver);
		this.synOkIObserver = null;
		EventBus.unsubscribe("MOBILE_SYNC_ERROR", synErrorIObserver);
		this.synErrorIObserver = null;
		EventBus.unsubscribe("popViewToMailList", popToMailListObserver);
		this.popToMailListObserver = null;
		EventBus.unsubscribe("SENDING_GROUP_LIST_UPDATE", sendingGroupObserver);
		this.sendingGroupObserver = null;
		EventBus.unsubscribe("SENDING_LIST_UPDATE", sendingListObserver);
		this.sendingListObserver = null;
		EventBus.unsubscribe("MAIL_LIST_UPDATE", mailListUpdateObserver);
		this.mailListUpdateObserver = null;
		EventBus.unsubscribe("QMTIP_STATUS", tipStatusObserver);
		this.tipStatusObserver = null;
		EventBus.unsubscribe("QMTIP_ONKEYDOWN", tipKeyDownObserver);
		this.tipKeyDownObserver = null;
		EventBus.unsubscribe("MAILLIST_UNLOCK", mailListUnlockObserver);
		this.searchToggle = null;
		this.menuDialog = null;
		this.dialog = null;
		// pendingList and pendingList2 become null, which is why clear checks them for null.
		pendingList.clear();
		pendingList = null;
		pendingList2.clear();
		pendingList2 = null;
		if (handler != null) {
			handler.removeMessages(0);
			handler.removeMessages(1);
			handler.removeMessages(2);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ActivityStack.getInstance().getActivityCount() == 1) {
				this.finish();
				return false;
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (this.isEditing()
					|| searchBar != null && searchBar.getVisibility() == View.VISIBLE)
				return super.onKeyDown(keyCode, event);
			if (menuDialog != null)
				menuDialog.show();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		new StringBuilder("onpause folderidx=").append(getFolderIndex()).toString();
		Logger.log(LogLevel.LogTypeDebug,
				new StringBuilder("MailListActivity onpause folderidx=").append(getFolderIndex()).toString());
	}

	@Override
	public void onRestart() {
		super.onRestart();
		if (getIntent().getExtras() != null
				&& this.getFolderIndex().compareTo(
						getIntent().getExtras().getString("folderIdx")) != 0) {
			start();
			setScrollFlag(true);
		}
		new StringBuilder("restart folderidx=").append(getFolderIndex()).toString();
		Logger.log(LogLevel.LogTypeDebug,
				new StringBuilder("MailListActivity restart folderidx=").append(getFolderIndex()).toString());

		if (getMailListModel().getCount() <= 0
				&& !(mailAdapter instanceof EmptyMailListAdapter)) {
			clear();
			setLoading(true);
			showLoadingState();
			clearSelection();
			loadMailRequest(FolderSearchKey.fromString(getFolderIndex()));
		} else {
			if (tips != null) {
				tips.hide();
			}
			if (!this.isUpdating()) {
				clear();
				reload();
				clearSelection();
				return;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (getSharedPreferences("user_info", 0).getString("appStatus", "").equals("OnBackground")) {
			ActionTracker.markForeground(true);
			UiThreadHelper.runOnUiThreadDelayed(new ClearNotesRunnable(this), 1000L);
			MobileSync.getInstance().startSync(QMLoginInvestType.QMLoginInvestTypeActive, QMRegisterType.QMRegisterTypeUnset);
			EventBus.post("AppBecomeActivity", null);
		}
		setReadyState();
		SetFootBarBtnUNSelectedAll(findViewById(2131296307), 2131296308, 2131296309);
		AttachmentUtil.setBackgroundKeepPadding(findViewById(2131296308), 2130838090);
		if (AttachmentUtils.isAppVersionUpToDate())
			handler.sendEmptyMessage(0);
		restoreSelectedItem();
		new StringBuilder("resume folderidx=").append(getFolderIndex()).toString();
		Logger.log(LogLevel.LogTypeDebug,
				new StringBuilder("MailListActivity resume folderidx=").append(getFolderIndex()).toString());
	}

	@Override
	public void onStop() {
		super.onStop();
		saveListState();
		new StringBuilder("onstop folderidx=").append(getFolderIndex()).toString();
		Logger.log(LogLevel.LogTypeDebug,
				new StringBuilder("MailListActivity onstop folderidx=").append(getFolderIndex()).toString());
	}

	/**
	 * Updates the title without progress, then renders from the current model.
	 */
	public final void reload() {
		refreshTopbarTitle(false);
		renderMailList();
	}

	/**
	 * Shows the unread count in brackets, for example "(3)", except in folders "send__", "4__",
	 * "5__" and "6__" or when forBoot is set. forBoot shows the progress indicator instead.
	 */
	public void refreshTopbarTitle(boolean forBoot) {
		IndexStatus indexstatus = getMailListModel().getIndexStatus();
		int unReadNum = indexstatus.getStatus().getUnreadCount();
		if (unReadNum > 0
				&& getMailListModel().index.compareTo("send__") != 0
				&& getMailListModel().index.compareTo("4__") != 0
				&& getMailListModel().index.compareTo("5__") != 0
				&& getMailListModel().index.compareTo("6__") != 0
				&& !forBoot) {
			getTopbar().setSubtitle(
					(new StringBuilder("(")).append(unReadNum)
							.append(")").toString());
		} else {
			getTopbar().setSubtitle(null);
		}
		if (indexstatus.getInformation() != null
				&& indexstatus.getInformation().getName() != null
				&& indexstatus.getInformation().getName().length() > 0) {
			getTopbar().setTitle(indexstatus.getInformation().getName());
		}
		if (forBoot) {
			getTopbar().setProgressVisible(true);
			return;
		}
		getTopbar().setProgressVisible(false);
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	/**
	 * With no extras it returns to the folder list and finishes. It reads the pop flags and the
	 * count, switches the model when the folder index differs, and renders at once. It always
	 * sends a request, and marks the screen as opened from the folder list only when
	 * fromController is "folder".
	 */
	public void start() {
		boolean hasFlag = true;
		Bundle bundle = getIntent().getExtras();

		if (bundle == null) {
			this.gotoFolderList();
			this.finish();
			return;
		}

		if (bundle.getBoolean("ispop")) {
			setPopFlag();
		}

		if (bundle.getString("fromController") != null
				&& bundle.getString("fromController").compareTo("settingPop") == 0) {
			setSettingPopFlag();
		}

		setCount(bundle.getInt("count"));

		String folderIndex = bundle.getString("folderIdx");
		currentFolderIdx = folderIndex;
		boolean changed;
		if (folderIndex != getFolderIndex()) {
			setFolderKey(folderIndex);
			setFolderIndexValue(folderIndex);
			changed = hasFlag;
		} else {
			changed = false;
		}

		// A newly selected folder shows the list area, marks loading when nothing is stored yet,
		// and renders what is stored before the request answers.
		if (changed) {
			hideLoadingState();
			if (getMailListModel().getCount() <= 0) {
				setLoading(hasFlag);
			}
			reload();
		}
		loadMailRequest(FolderSearchKey.fromString(getFolderIndex()));
		if (bundle.getString("fromController") == null || bundle.getString("fromController").compareTo("folder") != 0) {
			hasFlag = false;
		}
		setReadyFlag(hasFlag);
	}

	public void setHasMailFlag(boolean hasMailFlag) {
		this.hasMailFlag = hasMailFlag;
	}

	public void setEditingFlag(boolean editing) {
		this.editing = editing;
	}

	public void setErrorFlag(boolean error) {
		this.error = error;
	}

	public void setNoMoreMailFlag(boolean noMoreMail) {
		this.noMoreMail = noMoreMail;
	}

	public void setReadyFlag(boolean fromFolder) {
		this.fromFolder = fromFolder;
	}

	public void setRefreshingFlag(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public void setFlagT(boolean flagT) {
		this.flagT = flagT;
	}
}
