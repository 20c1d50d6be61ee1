/*
 * Shows the results of a mail search as a sectioned list, and re-runs or extends that search.
 * onCreate reads the keyword and filter from intent extras, start() opens the MailList index keyed
 * "search_<keyword>_<filter>", and refreshMailList either builds a fresh adapter or appends only
 * the newly loaded rows. The static search and loadMore helpers send requests through
 * MailController with small callback objects; a successful search posts "SEARCH_MAILLIST_OK",
 * whose listener sets the keyword and reloads, while load-more data posts RefreshRunnable to
 * delayHandler. Flags such as searching, touchEnabled and resumeReload are shared with those
 * helpers and decide how the next refresh behaves.
 */
package com.tencent.qqmail.SearchMaillist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.qqmail.Activity.Compose.ComposeActivity;
import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.Model.FolderSearchKey;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.CallbackRegistry;
import com.tencent.qqmail.Model.QMDomain.IndexBound;
import com.tencent.qqmail.Model.QMDomain.IndexStatusItem;
import com.tencent.qqmail.Model.QMDomain.Mail;
import com.tencent.qqmail.Model.QMDomain.MailContact;
import com.tencent.qqmail.Model.QMDomain.MailGroupContact;
import com.tencent.qqmail.Model.UIDomain.ComposeMailUI;
import com.tencent.qqmail.Model.UIDomain.MailList;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.Settings.SettingActivity;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.callbacks.ObserverAdapter;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.date.DateFormatter;
import com.tencent.qqmail.Utilities.html.StringUtil;
import com.tencent.qqmail.Utilities.ui.AttachmentUtil;
import com.tencent.qqmail.Utilities.ui.TipsController;
import com.tencent.qqmail.View.SectionList.SectionItem;
import com.tencent.qqmail.View.SectionList.SectionListAdapter;
import com.tencent.qqmail.View.SectionList.SectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchMaillList extends BaseActivity
        implements ToggleCallback
{
    /**
     * Row status codes stored under each row map's "status" key; refreshMailList picks one per
     * mail.
     */
    private static int statusNormal = 0;
    static int statusUnread = 1;
    static int statusReply = 2;
    static int statusForward = 3;
    static int statusExtraA = 4;
    static int statusExtraB = 5;
    /**
     * Written from outside this class; when both are 0 or more, refreshMailList marks the mail at
     * pendingIndex unread for 1 or read for 0, then resets only pendingUnread to -1.
     */
    public static int pendingIndex = -1;
    public static int pendingUnread = -1;
    protected String convfolderId;
    protected String convfolderIdx;
    protected String convidx;
    final Handler delayHandler;
    final Runnable delayRefreshRunnable;
    private String filterFolderName;
    /**
     * First visible position saved by saveScrollPosition; -1 means nothing to restore, and
     * onResume calls setSelectionFromTop only when it is 0 or more.
     */
    private int lastIndex;
    MailListAdapter mailAdapter;
    private int mailCount;
    SectionListView mailListView;
    final Handler mHandler;
    private boolean listVisible = false;
    private boolean keyboardVisible = false;
    private SectionListAdapter sectionAdapter;
    QMNetworkRequest searchRequest;
    /**
     * Read from the "toggleheight" extra (0 if absent) and turned into the empty message's top
     * margin through AttachmentUtil.calcItemSize.
     */
    private int toggleHeight;
    TipsController tips;
    protected MailTaskQueue gestureHelper;
    String fromFolder;
    private boolean firstCreate;
    /**
     * Set by every onResume after the first; while true, refreshMailList discards the adapter and
     * rebuilds all rows instead of appending.
     */
    boolean resumeReload;
    EditText searchEdit;
    private HashMap cachedMaps;
    private ArrayList pendingList;
    private ArrayList recentList;
    private String keyword;
    ImageButton clearButton;
    Button searchButton;
    boolean searching;
    /**
     * While false, dispatchTouchEvent swallows move events; refreshMailList clears it after
     * queuing an append, and setTouchEnabled turns it back on.
     */
    private boolean touchEnabled;
    private ObserverAdapter searchListener;
    final Runnable reloadRunnable;
    String filterIndex;
    private int savedTop;
    SearchToggleView toggleView;
    /**
     * Replaced on each start() call; refreshMailList reads counts, mails and index status from it,
     * so start() must run before the first refresh.
     */
    private MailList indexModel;
    boolean exitPending;
    private boolean listEnabled;
    int childCountCache;
    int previousCount;
    View searchBar;

    public SearchMaillList()
    {
        this.touchEnabled = true;

        this.filterIndex = "all__";

        this.filterFolderName = "";

        this.searchRequest = null;

        this.searching = false;

        this.listEnabled = false;

        this.cachedMaps = new HashMap();

        this.pendingList = new ArrayList();

        this.recentList = new ArrayList();

        // Subscribed to "SEARCH_MAILLIST_OK" in onCreate and unsubscribed in onDestroy; both calls
        // must use this same instance.
        this.searchListener = new ObserverAdapter(new SearchKeywordCallback(this));

        this.toggleView = null;
        this.gestureHelper = new MailTaskQueue(this);
        // new Handler() binds to the Looper of the constructing thread, which for an activity
        // Android creates is the main thread, so runnables posted to either handler may touch
        // views.
        this.mHandler = new Handler();

        this.reloadRunnable = new StartReloadRunnable(this);
        this.delayHandler = new Handler();
        this.delayRefreshRunnable = new RefreshRunnable(this);

        this.savedTop = -1;
        this.lastIndex = -1;
    }

    /**
     * Marks the activity as searching and asks MailController for the given key; data posts
     * RefreshRunnable through PostRefreshCallback, an error hides the view, and the completion and
     * cancel callbacks do nothing.
     */
    static void loadMore(SearchMaillList list, FolderSearchKey query)
    {
        list.searching = true;
        CallbackRegistry callbacks = new CallbackRegistry();
        callbacks.setDataListener(new PostRefreshCallback(list));
        callbacks.setCompleteListener(new EmptyCompleteCallback(list));
        callbacks.setErrorListener(new SearchErrorCallback(list));
        callbacks.setCancelListener(new EmptyResponseCallback(list));
        MailController.getInstance().listMails(query, callbacks);
    }

    /**
     * The index requested is "search_<stripped>_<filter>", e.g. "re: q1.pdf" becomes "re q1pdf"
     * because spaces are not in the pattern; SearchSuccessCallback still receives the unstripped
     * keyword.
     */
    static void search(SearchMaillList list, String searchKeyword)
    {
        // strip punctuation from the keyword before building the index key
        Matcher matcher = Pattern.compile("\\!|\\@|\\#|\\/|\\\\|\\$|\\%|\\^|\\&|\\*|\\(|\\)|\\_|\\+|\\~|\\{|\\}|\\:|\\[|\\]|\\;|\\'|\\,|\\.")
                .matcher(searchKeyword);
        // appendReplacement with an empty replacement copies the text before each match and drops
        // the match; appendTail adds what follows the last one, so a keyword without punctuation
        // comes back unchanged.
        StringBuffer buffer = new StringBuffer();
        while (matcher.find())
            matcher.appendReplacement(buffer, "");
        matcher.appendTail(buffer);
        String strippedKeyword = buffer.toString();
        String filter = StringUtil.normalizeFilter(list.filterIndex);
        FolderSearchKey query = new FolderSearchKey("search_" + strippedKeyword + "_" + filter);
        CallbackRegistry callbacks = new CallbackRegistry();
        callbacks.setDataListener(new SearchSuccessCallback(list, searchKeyword));
        callbacks.setCompleteListener(new IdleCallback(list));
        callbacks.setErrorListener(new SearchRequestCallback2(list));
        callbacks.setCancelListener(new SearchRequestCallback(list));
        MailController.getInstance().listMails(query, callbacks);
    }

    /**
     * Same exit state as onToggle and the back key: no exit is pending any more.
     */
    static void saveSearchState(SearchMaillList list)
    {
        list.exitPending = false;
    }

    /**
     * Typing in the search box means its keyboard is open.
     */
    static void onSearchTextChanged(SearchMaillList list)
    {
        list.keyboardVisible = true;
    }

    /**
     * A touch scroll of the results closes the keyboard the search box opened.
     */
    static void onListScrollStart(SearchMaillList list)
    {
        if (list.keyboardVisible)
        {
            list.hideKeyBoard();
            list.keyboardVisible = false;
        }
    }

    /**
     * Before more results are loaded: keeps the scroll position and closes the keyboard.
     */
    static void prepareSearch(SearchMaillList list)
    {
        list.saveScrollPosition();
        onListScrollStart(list);
    }

    public final void setListEnabled(boolean enabled)
    {
        this.listEnabled = enabled;
    }

    public final void setTouchEnabled(boolean enabled)
    {
        this.touchEnabled = enabled;
    }

    public final void setKeyword(String newKeyword)
    {
        this.keyword = newKeyword;
    }

    /**
     * Called as the ToggleCallback registered on toggleView in onCreate; unlike the back key, it
     * finishes whatever isSearchFrom and fromFolder hold.
     */
    @Override
    public final void onToggle()
    {
        this.exitPending = false;
        hideKeyBoard();
        this.lastIndex = -1;
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Action 2 is MotionEvent.ACTION_MOVE; consuming it while touchEnabled is false blocks
        // scrolling during a pending append, while taps and other actions still reach the views.
        if ((event.getAction() == 2) && (!this.touchEnabled))
            return true;
        return super.dispatchTouchEvent(event);
    }

    public final void abortSearch()
    {
        // Does nothing when no request is stored; the search callbacks set searchRequest back to
        // null when a search ends.
        if (this.searchRequest != null)
            this.searchRequest.abort();
    }

    /**
     * Works in one of three modes: with resumeReload it drops the adapter and rebuilds every row;
     * with no adapter yet it builds the first one; otherwise it appends the rows past the
     * adapter's end and lets gestureHelper update the view. An empty index shows the empty message
     * instead.
     */
    public final void refreshMailList()
    {
        this.toggleView.hide();
        this.mailCount = this.indexModel.getCount();
        // With no mails, the empty view and message are shown, the list is hidden and the adapter
        // is left as it was.
        if (this.mailCount == 0)
        {
            findViewById(2131296300).setVisibility(0);
            TextView emptyText = (TextView)findViewById(2131296302);
            emptyText.setText(getText(2131427405));
            emptyText.setVisibility(0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)emptyText.getLayoutParams();
            // Only the top margin is set, from toggleHeight through AttachmentUtil.calcItemSize;
            // the other margins become 0.
            layoutParams.setMargins(0, AttachmentUtil.calcItemSize(this, this.toggleHeight), 0, 0);
            emptyText.setLayoutParams(layoutParams);
            findViewById(2131296449).setVisibility(8);
            findViewById(2131296304).setVisibility(8);
            return;
        }
        findViewById(2131296300).setVisibility(8);
        ((TextView)findViewById(2131296302)).setVisibility(8);
        findViewById(2131296449).setVisibility(8);
        findViewById(2131296304).setVisibility(0);
        int count = this.indexModel.getCount();
        ArrayList items = new ArrayList();
        boolean rebuild;
        if (this.resumeReload)
        {
            this.mailAdapter = null;
            rebuild = false;
        }
        else if (this.mailAdapter == null)
        {
            rebuild = true;
        }
        else
        {
            // Append mode removes the adapter's last item first: with 20 mails plus the trailing
            // item (21), it drops to 20, start becomes 20, and the loop adds mails 20 to count-1.
            this.childCountCache = this.mailListView.getChildCount();
            // drop the trailing item before appending new mails
            this.mailAdapter.removeItem(-1 + this.mailAdapter.getCount());
            rebuild = false;
        }
        // pendingIndex keeps its value after this block; a pendingUnread other than 0 or 1 changes
        // no mail but is still reset.
        if ((pendingIndex >= 0) && (pendingUnread >= 0))
        {
            Mail pendingMail = this.indexModel.getMail(pendingIndex);
            if (pendingUnread == 1)
                pendingMail.getStatus().setUnread(true);
            else if (pendingUnread == 0)
                pendingMail.getStatus().setUnread(false);
            pendingUnread = -1;
        }
        int start;
        if (this.mailAdapter == null)
            start = 0;
        else
            start = this.mailAdapter.getCount();
        // previousCount records where this refresh started adding rows: 0 for a full build,
        // otherwise the old adapter size.
        this.previousCount = start;
        for (int index = start; index < count; index++)
        {
            Mail mail = this.indexModel.getMail(index);
            HashMap map = new HashMap();
            // getClass() is compared with ==, so only an exact ComposeMailUI counts, not a
            // subclass.
            boolean isCompose = mail.getClass() == ComposeMailUI.class;
            String contactName = "";
            String fromName;
            // The sender's name is used unless the mail is a ComposeMailUI, is in folder "4", or
            // is in folder "3" without being a conversation child; those cases take the first
            // recipient.
            if ((!isCompose) && ((mail.getInformation().getFolderId().compareTo("3") != 0) || (mail.getStatus().isConversationChild())) && (mail.getInformation().getFolderId().compareTo("4") != 0))
            {
                fromName = mail.getInformation().getFrom().getName();
            }
            else
            {
                // sent and draft mails show the first recipient instead of the sender
                Object receiver;
                // Recipients are tried in To, Cc, Bcc order; a null or empty list is skipped.
                if ((mail.getInformation().getToList() != null) && (mail.getInformation().getToList().size() > 0))
                    receiver = mail.getInformation().getToList().get(0);
                else if ((mail.getInformation().getCcList() != null) && (mail.getInformation().getCcList().size() > 0))
                    receiver = mail.getInformation().getCcList().get(0);
                else if ((mail.getInformation().getBccList() != null) && (mail.getInformation().getBccList().size() > 0))
                    receiver = mail.getInformation().getBccList().get(0);
                else
                    receiver = null;
                if (receiver != null)
                {
                    if (receiver.getClass() == MailContact.class)
                    {
                        MailContact contact = (MailContact)receiver;
                        // The name wins over the nick; if both are null the address is shown, and
                        // an empty name is kept as it is.
                        if (contact.getName() != null)
                            contactName = contact.getName();
                        else
                            contactName = contact.getNick();
                        if (contactName == null)
                            fromName = contact.getAddress();
                        else
                            fromName = contactName;
                    }
                    else if (receiver.getClass() == MailGroupContact.class)
                    {
                        MailGroupContact groupContact = (MailGroupContact)receiver;
                        if (groupContact.getName() != null)
                            fromName = groupContact.getName();
                        else
                            fromName = groupContact.getGid();
                    }
                    else
                    {
                        // A receiver of any other class gets the empty string, since contactName
                        // still holds "".
                        fromName = contactName;
                    }
                }
                else
                {
                    // Fixed placeholder text for a mail with no recipients at all.
                    fromName = "(未填写收件人)";
                }
            }
            map.put("fromname", fromName);
            map.put("abstract", mail.getInformation().getAbstractContent());
            map.put("time", DateFormatter.formatRelative(mail.getInformation().getDate()));
            map.put("mailid", mail.getInformation().getMailId());
            int status;
            // The first match wins, so an unread mail that was also replied to gets statusUnread
            // (1); an unread mail in folder "4" falls through to the reply and forward checks.
            if ((mail.getStatus().isUnread()) && (!"4".equals(mail.getInformation().getFolderId())))
                status = statusUnread;
            else if (mail.getStatus().isReply())
                status = statusReply;
            else if (mail.getStatus().isForward())
                status = statusForward;
            else
                status = statusNormal;
            map.put("status", Integer.valueOf(status));
            map.put("taglist", mail.getInformation().getTagList());
            String subject = mail.getInformation().getSubject();
            // Only an empty subject gets the placeholder; a null subject is stored as null.
            if ("".equals(subject))
                subject = "(无主题)";
            map.put("subject", subject);
            int convCount;
            // For a conversation, the count comes from the stored index status keyed by the mail
            // id; the getInstance and getMailCache calls before it discard their results.
            if (mail.getStatus().isConversation())
            {
                MailController.getInstance();
                MailController.getMailCache();
                convCount = MailManager.getStorage().getIndexStatusByKey(mail.getInformation().getMailId()).getStatus().getCount();
            }
            else
            {
                convCount = 0;
            }
            map.put("convcount", Integer.valueOf(convCount));
            map.put("star", Boolean.valueOf(mail.getStatus().isStarred()));
            map.put("attach", Boolean.valueOf(mail.getStatus().isHasAttach()));
            map.put("parentId", this.convidx);
            map.put("folderId", this.convfolderId);
            map.put("folderIdx", this.convfolderIdx);
            // Rows go into the items list when a new adapter will be built, and straight into the
            // existing adapter in append mode.
            if (this.resumeReload)
                items.add(new SectionItem(map, ""));
            else if (rebuild)
                items.add(new SectionItem(map, ""));
            else
                this.mailAdapter.addItem(new SectionItem(map, ""));
        }
        IndexStatusItem statusItem = this.indexModel.getIndexStatus().getStatus();
        // lastMail is the second-to-last loaded mail (index count-2) and exists only when count is
        // 3 or more: count 20 checks mail 18, and with fewer than 3 mails no trailing item is
        // added.
        int lastPosition = -1 + this.indexModel.getCount();
        Mail lastMail;
        if (lastPosition > 1)
            lastMail = this.indexModel.getMail(lastPosition - 1);
        else
            lastMail = null;
        // The trailing item also needs the index status count above the loaded count and, when a
        // max end is recorded, max() returning false for lastMail; a null maxEnd skips that check.
        IndexBound maxEnd = statusItem.getMaxEnd();
        // more results exist on the server: append an empty item at the end
        if ((statusItem.getCount() > count) && (lastMail != null) && ((maxEnd == null) || (!maxEnd.max(lastMail))))
        {
            // items gets the trailing item in every case, but items is only used when a new
            // adapter is built.
            items.add(new SectionItem(null, ""));
            if ((!this.resumeReload) && (!rebuild))
                this.mailAdapter.addItem(new SectionItem(null, ""));
        }
        // In append mode the view update is queued as a notifydatachange task, and move events
        // stay blocked until setTouchEnabled(true) is called.
        if ((!rebuild) && (this.mailAdapter != null))
        {
            this.gestureHelper.addTask(MailTaskType.notifydatachange);
            this.touchEnabled = false;
            return;
        }
        // Full build: both adapters are recreated, the list view is looked up and given its scroll
        // listener only once, then bound to the new section adapter.
        this.mailAdapter = new MailListAdapter(this, this, items);
        this.sectionAdapter = new SectionListAdapter(getLayoutInflater(), this.mailAdapter);
        if (this.mailListView == null)
        {
            this.mailListView = ((SectionListView)findViewById(2131296304));
            this.mailListView.setOnScrollListener(new ListScrollListener(this));
        }
        this.mailListView.setAdapter(this.sectionAdapter);
    }

    /**
     * Stores the first visible position and that child's top so onResume can restore the same
     * offset; top falls back to 0 with no children, and nothing is saved before the list view
     * exists.
     */
    public final void saveScrollPosition()
    {
        if (this.mailListView != null)
        {
            this.lastIndex = this.mailListView.getFirstVisiblePosition();
            View firstChild = this.mailListView.getChildAt(0);
            int top = 0;
            if (firstChild != null)
                top = firstChild.getTop();
            this.savedTop = top;
        }
    }

    public final boolean isSearching()
    {
        return this.searching;
    }

    public final MailList getIndexModel()
    {
        return this.indexModel;
    }

    public final boolean isListEnabled()
    {
        return this.listEnabled;
    }

    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(2130968607, 2130968607);
    }

    public final void resetLastIndex()
    {
        this.lastIndex = -1;
    }

    public final void resetKeyboardVisible()
    {
        this.keyboardVisible = false;
    }

    public final void resetListVisible()
    {
        this.listVisible = false;
    }

    public final String getKeyword()
    {
        return this.keyword;
    }

    public final void resetSearching()
    {
        this.searching = false;
    }

    public void onClickGoCompose(View view)
    {
        Intent intent = new Intent(this, ComposeActivity.class);
        if (this.mailListView != null)
            saveScrollPosition();
        SetFootBarBtnSelected(view, 2131296611);
        startActivity(intent);
    }

    public void onClickGoSetting(View view)
    {
        Intent intent = new Intent(this, SettingActivity.class);
        if (this.mailListView != null)
            saveScrollPosition();
        SetFootBarBtnSelected(view, 2131296612);
        startActivity(intent);
    }

    /**
     * getExtras() is dereferenced directly, so a launch without extras throws a
     * NullPointerException; a missing "sContent" leaves keyword null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2130903139);
        // firstCreate makes the next onResume skip its reload, because onCreate already builds the
        // list below.
        this.firstCreate = true;
        this.exitPending = false;
        Bundle extras = getIntent().getExtras();
        this.keyword = extras.getString("sContent");
        if (extras.getString("filterIndex") != null)
            this.filterIndex = extras.getString("filterIndex");
        if (extras.getString("filterFolderName") != null)
            this.filterFolderName = extras.getString("filterFolderName");
        if (extras.getString("fromFolder") != null)
            this.fromFolder = extras.getString("fromFolder");
        this.toggleHeight = extras.getInt("toggleheight");
        this.tips = new TipsController(this);
        this.tips.setCanceledOnTouchOutside(true);
        this.tips.setCallback(new SearchSessionCallback(this));
        EventBus.subscribe("SEARCH_MAILLIST_OK", this.searchListener);
        this.toggleView = ((SearchToggleView)findViewById(2131296316));
        this.toggleView.init();
        this.toggleView.setListener(this);
        this.searchBar = findViewById(2131296315);
        this.searchButton = (Button)this.searchBar.findViewById(2131296604);
        this.searchButton.setVisibility(0);
        this.clearButton = ((ImageButton)this.searchBar.findViewById(2131296607));
        this.clearButton.setVisibility(0);
        this.searchEdit = ((EditText)this.searchBar.findViewById(2131296606));
        this.searchEdit.setHint(getString(2131427345) + this.filterFolderName);
        this.searchEdit.setText(this.keyword);
        this.searchEdit.setFocusable(false);
        this.searchEdit.setFocusableInTouchMode(false);
        this.searchEdit.setOnClickListener(new EmptyClickListener(this));
        this.searchEdit.setOnTouchListener(new SearchTouchListener(this));
        this.searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        this.clearButton.setOnClickListener(new ClearSearchClickListener(this));
        this.searchButton.setOnClickListener(new ClearTextClickListener(this));
        ImageButton composeButton = (ImageButton)findViewById(2131296421);
        if (composeButton != null)
            composeButton.setOnClickListener(new ComposeClickListener(this));
        ImageButton settingButton = (ImageButton)findViewById(2131296422);
        if (settingButton != null)
            settingButton.setOnClickListener(new SettingClickListener(this));
        if (this.searchButton != null)
            this.searchButton.setOnClickListener(new BackClickListener(this));
        // start() must come before reload(), because refreshMailList reads the indexModel that
        // start() creates.
        start();
        reload();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.unsubscribe("SEARCH_MAILLIST_OK", this.searchListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Key code 4 is KeyEvent.KEYCODE_BACK. When the search began in a folder, the key is
        // consumed after posting "search_back_to", and the activity stays open if fromFolder is
        // "yes"; otherwise it finishes and the event still goes to the superclass.
        if (keyCode == 4)
        {
            if (QMApplicationContext.isSearchFrom.equals("folder"))
            {
                this.exitPending = false;
                hideKeyBoard();
                this.lastIndex = -1;
                EventBus.post("search_back_to", null);
                if ((this.fromFolder == null) || (!this.fromFolder.equals("yes")))
                    finish();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Skipped on the first resume after onCreate; later resumes rebuild all rows through
        // resumeReload and prefer the keyword SearchSuccessCallback last saved over the intent's
        // "sContent".
        if (!this.firstCreate)
        {
            this.resumeReload = true;
            this.keyword = getIntent().getExtras().getString("sContent");
            SharedPreferences sharedPreferences = getSharedPreferences("user_info", 0);
            if (sharedPreferences.getString("searchContent", "").length() > 0)
                this.keyword = sharedPreferences.getString("searchContent", "");
            if (this.mailListView != null)
            {
                this.mailListView.setVerticalScrollBarEnabled(false);
                start();
                refreshMailList();
                // Restores the position saved in onStop or before opening compose or settings; a
                // lastIndex of -1 skips the restore.
                if (this.lastIndex >= 0)
                    this.mailListView.setSelectionFromTop(this.lastIndex, this.savedTop);
            }
        }
        this.firstCreate = false;
        SetFootBarBtnUNSelectedAll(findViewById(2131296610), 2131296611, 2131296612);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        saveScrollPosition();
    }

    public final void reload()
    {
        refreshMailList();
    }

    /**
     * Creates a fresh MailList for "search_" plus the normalized keyword, "_" and the normalized
     * filter; onResume and SearchKeywordCallback change keyword first and then call this.
     */
    public final void start()
    {
        this.indexModel = MailList.forIndex("search_" + StringUtil.normalizeKeyword(this.keyword) + "_" + StringUtil.normalizeFilter(this.filterIndex));
    }
}
