/*
 * Runs a full-screen picker where the user chooses mail contacts from an indexed, searchable list.
 * loadContacts takes the alias map from the ComposeDataManager singleton if it is ready, or
 * registers a listener and starts a load on a new thread; either way refreshView then turns
 * loadState and contactCache into the name, pinyin and address maps and chooses which views show.
 * Search mode swaps the main list for a second ListView that shares the same adapter, and hides
 * the top bar and side indexer. On confirm the adapter's selection goes into the static
 * selectedContacts and the activity finishes with result -1, so the caller reads it through
 * getSelectedContacts afterwards; cancel sets it to null.
 */
package com.tencent.qqmail.Activity.Compose;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.TitleBarHolder;
import com.tencent.qqmail.Model.QMDomain.MailContact;
import com.tencent.qqmail.SearchMaillist.ToggleCallback;
import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.ui.TipsController;
import com.tencent.qqmail.Utilities.ui.OnIndexSelectedListener;
import com.tencent.qqmail.Utilities.ui.QMSearchBar;
import com.tencent.qqmail.Utilities.ui.QMSideIndexer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComposeContactsActivity
  extends BaseActivity
  implements ToggleCallback, OnIndexSelectedListener
{
  /**
   * Static, so it outlives the activity and is shared by every instance; it holds the last
   * confirmed selection until clear or cancelSelection resets it.
   */
  static List selectedContacts;
  ContactsListener2 loadRequest;
  private TipsController tipsView;
  View emptyView;
  private TextView emptyText;
  private Button retryButton;
  TextView hintText = null;
  View maskView;
  ListView contactsListView;
  ListView searchListView;
  Button doneButton;
  String titleText;
  QMSideIndexer qmIndexer;
  QMSearchBar searchBarHeader;
  QMSearchBar searchBar;
  boolean isSearching;
  /**
   * Starts as PENDING; refreshView rewrites it from the cache contents, and cancelLoading and
   * setLoadState also change it.
   */
  TransferState loadState = TransferState.PENDING;
  ContactsAdapter contactsAdapter;
  /** The cache's raw map (data, dataPinYin, dataAddress); indexMap holds the per-letter nick lists. */
  HashMap contactCache;
  HashMap indexMap;
  /**
   * When loaded, these three point at the maps held under "data", "dataPinYin" and "dataAddress"
   * in contactCache; otherwise they are new empty maps.
   */
  HashMap nameMap;
  HashMap pinyinMap;
  HashMap addressMap;
  HashMap letterMap;
  HashMap sectionMap;
  ArrayList sectionList;
  ArrayList letterList;
  private View listContainer;
  private FrameLayout.LayoutParams listLayoutParams;
  /**
   * Index 1 is the list's top margin in browse mode, put back when search mode ends.
   */
  private int[] listMargins;
  int[] itemPadding;
  int[] indexPositions;
  private TitleBarHolder topbar;
  
  /** Jumps close to the top first when far away, then scrolls smoothly to the first item. */
  static void scrollToTop(ListView paramListView)
  {
    if (paramListView != null)
    {
      // Example: first visible 20 and 30 rows jumps to row 8; with only 5 rows it jumps to row 4,
      // the last one; the smooth scroll then covers the short remaining distance.
      if (paramListView.getFirstVisiblePosition() > 8)
      {
        int j = paramListView.getCount();
        int i;
        if (8 >= j) {
          i = j - 1;
        } else {
          i = 8;
        }
        paramListView.setSelection(i);
      }
      // Below SDK 8 it jumps straight to the top rather than scrolling.
      if (Build.VERSION.SDK_INT < 8)
      {
        paramListView.setSelection(0);
        return;
      }
      paramListView.smoothScrollToPosition(0, 0);
    }
  }
  
  /**
   * Stores left, top, right and bottom padding in that order into the activity's itemPadding.
   */
  static void saveItemPadding(ComposeContactsActivity paramActivity, View paramView)
  {
    int[] arrayOfInt = new int[4];
    arrayOfInt[0] = paramView.getPaddingLeft();
    arrayOfInt[1] = paramView.getPaddingTop();
    arrayOfInt[2] = paramView.getPaddingRight();
    arrayOfInt[3] = paramView.getPaddingBottom();
    paramActivity.itemPadding = arrayOfInt;
  }
  
  static boolean containsContact(List paramList, MailContact paramMailContact)
  {
    int i = 0;
    while (i < paramList.size())
    {
      MailContact localMailContact = (MailContact)paramList.get(i);
      // A match needs both the address and the nick to be equal, so the same address under another
      // nick does not count.
      if ((paramMailContact.getAddress().equals(localMailContact.getAddress())) && (paramMailContact.getNick().equals(localMailContact.getNick()))) {
        return true;
      }
      i++;
    }
    return false;
  }
  
  static void cancelLoading(ComposeContactsActivity paramActivity)
  {
    paramActivity.cancelRequest();
    // A load that already finished keeps SUCC_TRANSIT; any other state becomes CANCELED, which
    // makes refreshView drop the cache and show the retry view.
    if (paramActivity.loadState != TransferState.SUCC_TRANSIT) {
      paramActivity.loadState = TransferState.CANCELED;
    }
    paramActivity.refreshView();
  }
  
  /**
   * Uses the same address-and-nick match as containsContact and removes only the first match,
   * returning whether anything was removed.
   */
  static boolean removeContact(List paramList, MailContact paramMailContact)
  {
    int i = 0;
    while (true)
    {
      if (i >= paramList.size())
      {
        i = -1;
        break;
      }
      MailContact localMailContact = (MailContact)paramList.get(i);
      if ((paramMailContact.getAddress().equals(localMailContact.getAddress())) && (paramMailContact.getNick().equals(localMailContact.getNick()))) {
        break;
      }
      i++;
    }
    // After the loop i is either -1 or the index of the match, so this only rejects the no-match
    // case.
    if ((i >= 0) && (i < paramList.size()))
    {
      paramList.remove(i);
      return true;
    }
    return false;
  }
  
  public static void clear()
  {
    selectedContacts = null;
  }
  
  public static List getSelectedContacts()
  {
    return selectedContacts;
  }
  
  /** Uses the cached contacts if present, otherwise starts loading them. */
  final void loadContacts()
  {
    // 8 is View.GONE; the empty-state text and retry button stay hidden while loading.
    this.emptyText.setVisibility(8);
    this.retryButton.setVisibility(8);
    ComposeDataManager localContactsCache = ComposeDataManager.getInstance();
    if (localContactsCache.isAliasReady())
    {
      this.contactCache = localContactsCache.getIndexMap();
      this.loadState = TransferState.SUCC_TRANSIT;
      refreshView();
      return;
    }
    // Drops any earlier listener before a new one is made, so two loads never both report back to
    // this activity.
    cancelRequest();
    this.loadRequest = new ContactsDataListener(this);
    this.tipsView.setCallback(new ContactsUiListener(this));
    this.loadState = TransferState.LOADING;
    this.tipsView.showLoading(getString(2131427509));
    UiThreadHelper.runOnNewThread(new ContactsLoadTask(this, localContactsCache));
  }
  
  final void cancelRequest()
  {
    ComposeDataManager.getInstance().removeAliasListener(this.loadRequest);
    this.loadRequest = null;
  }
  
  final void refreshView()
  {
    if (this.tipsView != null) {
      this.tipsView.dismissAsync();
    }
    // A failed or cancelled load throws away the cache, so the views below show no stale contacts.
    if ((this.loadState == TransferState.CANCELED) || (this.loadState == TransferState.FAILED)) {
      this.contactCache = null;
    }
    // With no cache loadState is left as it was, so a state such as LOADING reaches the default
    // branch below.
    if (this.contactCache == null)
    {
      this.contactCache = new HashMap();
      this.nameMap = new HashMap();
      this.pinyinMap = new HashMap();
      this.addressMap = new HashMap();
    }
    else if (this.contactCache.size() == 0)
    {
      this.loadState = TransferState.SUCC_EMPTY;
      this.nameMap = new HashMap();
      this.pinyinMap = new HashMap();
      this.addressMap = new HashMap();
    }
    else
    {
      // A non-empty cache becomes SUCC_FULL only when all three maps exist and are non-empty; for
      // example names present but no "dataAddress" entry gives SUCC_EMPTY.
      this.loadState = TransferState.SUCC_EMPTY;
      this.nameMap = ((HashMap)this.contactCache.get("data"));
      this.pinyinMap = ((HashMap)this.contactCache.get("dataPinYin"));
      this.addressMap = ((HashMap)this.contactCache.get("dataAddress"));
      if ((this.nameMap != null) && (this.nameMap.size() > 0) && (this.pinyinMap != null) && (this.pinyinMap.size() > 0) && (this.addressMap != null) && (this.addressMap.size() > 0)) {
        this.loadState = TransferState.SUCC_FULL;
      }
    }
    if ((this.loadState != TransferState.FAILED) && (this.loadState != TransferState.CANCELED))
    {
      if ((this.tipsView != null) && (this.loadState == TransferState.SUCC_EMPTY)) {
        this.tipsView.showInfo(getString(2131427508));
      }
    }
    else if ((this.tipsView != null) && (this.loadState == TransferState.FAILED)) {
      this.tipsView.showError(getString(2131427507));
    }
    // The adapter is rebuilt from the new maps before any view is shown or hidden.
    this.contactsAdapter.refreshSections();
    this.contactsAdapter.notifyDataSetChanged();
    // 0 is View.VISIBLE and 8 is View.GONE. Cancelled and failed loads show the same message and a
    // retry button, an empty result shows the empty message without retry, and only SUCC_FULL
    // shows the list, the indexer and usable search bars.
    switch (this.loadState)
    {
    case CANCELED:
      this.contactsListView.setVisibility(8);
      this.emptyView.setVisibility(0);
      this.emptyText.setVisibility(0);
      this.emptyText.setText(getString(2131427507));
      this.retryButton.setVisibility(0);
      this.qmIndexer.hide();
      setSearchBarsEnabled(false);
      return;
    case FAILED:
      this.contactsListView.setVisibility(8);
      this.emptyView.setVisibility(0);
      this.emptyText.setVisibility(0);
      this.emptyText.setText(getString(2131427507));
      this.retryButton.setVisibility(0);
      this.qmIndexer.hide();
      setSearchBarsEnabled(false);
      return;
    case SUCC_EMPTY:
      this.contactsListView.setVisibility(8);
      this.emptyView.setVisibility(0);
      this.emptyText.setVisibility(0);
      this.emptyText.setText(getString(2131427508));
      this.retryButton.setVisibility(8);
      this.qmIndexer.hide();
      setSearchBarsEnabled(false);
      return;
    case SUCC_FULL:
      this.contactsListView.setVisibility(0);
      this.emptyView.setVisibility(8);
      this.emptyText.setVisibility(8);
      this.retryButton.setVisibility(8);
      this.qmIndexer.show();
      setSearchBarsEnabled(true);
      updateSearchMargin(this.isSearching);
      return;
    // Covers the states not listed, such as PENDING or LOADING with no cache yet: a blank empty
    // view and disabled search.
    default:
      this.contactsListView.setVisibility(8);
      this.emptyView.setVisibility(0);
      this.emptyText.setVisibility(8);
      this.retryButton.setVisibility(8);
      setSearchBarsEnabled(false);
      return;
    }
  }
  
  private void setSearchBarsEnabled(boolean paramBoolean)
  {
    this.searchBarHeader.setAllEnabled(paramBoolean);
    this.searchBar.setAllEnabled(paramBoolean);
  }
  
  /**
   * In browse mode the header bar gets a right margin only in SUCC_FULL, the one state where the
   * side indexer is shown; in search mode the floating bar has no margins.
   */
  private void updateSearchMargin(boolean paramBoolean)
  {
    if (!paramBoolean)
    {
      int i;
      if (this.loadState == TransferState.SUCC_FULL) {
        i = getResources().getDimensionPixelSize(2131230768);
      } else {
        i = 0;
      }
      ((RelativeLayout.LayoutParams)this.searchBarHeader.getContainer().getLayoutParams()).setMargins(0, 0, i, 0);
      return;
    }
    ((RelativeLayout.LayoutParams)this.searchBar.getContainer().getLayoutParams()).setMargins(0, 0, 0, 0);
  }
  
  final void setSearchMode(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.isSearching = true;
      this.contactsListView.setVisibility(8);
      this.searchListView.setVisibility(0);
      this.searchBar.setVisibility(0);
      updateSearchMargin(paramBoolean);
      this.topbar.hide();
      this.qmIndexer.hide();
      this.listLayoutParams.setMargins(0, 0, 0, 0);
      this.maskView.setVisibility(0);
      return;
    }
    this.isSearching = false;
    this.contactsListView.setVisibility(0);
    this.searchListView.setVisibility(8);
    this.searchBar.setVisibility(8);
    // Clearing the text and the adapter filter brings back the full list when search ends; the
    // list's top margin then returns to listMargins[1].
    this.searchBar.getInput().setText("");
    this.contactsAdapter.filterContacts("");
    this.searchBar.getInput().clearFocus();
    updateSearchMargin(paramBoolean);
    hideKeyBoard();
    this.topbar.show();
    this.qmIndexer.show();
    this.listLayoutParams.setMargins(0, this.listMargins[1], 0, 0);
    this.maskView.setVisibility(8);
  }
  
  static void confirmSelection(ComposeContactsActivity paramActivity)
  {
    selectedContacts = paramActivity.contactsAdapter.getSelectedContacts();
    // -1 is Activity.RESULT_OK.
    paramActivity.setResult(-1);
    paramActivity.finish();
  }
  
  static void cancelSelection(ComposeContactsActivity paramActivity)
  {
    selectedContacts = null;
    paramActivity.finish();
  }
  
  static void toggleSoftInput(ComposeContactsActivity paramActivity)
  {
    ((InputMethodManager)paramActivity.getApplicationContext().getSystemService("input_method")).toggleSoftInput(0, 1);
  }
  
  @Override
  public void finish()
  {
    super.finish();
    overridePendingTransition(2130968607, 2130968598);
  }
  
  public final TransferState getLoadState()
  {
    return this.loadState;
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903046);
    // The adapter exists before any view uses it and before loadContacts, which ends in
    // refreshView calling into it.
    this.contactsAdapter = new ContactsAdapter(this, this);
    this.tipsView = new TipsController(this);
    this.titleText = getString(2131427332);
    this.topbar = getTopbar().setSubtitleRes(2131427505).setSecondButtonTextRes(2131427330).setFourthButtonText(this.titleText);
    this.topbar.setWideLayout();
    this.doneButton = this.topbar.getFourthButton();
    // Disabled at start; nothing in this class enables it.
    this.doneButton.setEnabled(false);
    this.doneButton.setOnClickListener(new ActionClickListener(this));
    this.topbar.getSecondButton().setOnClickListener(new SelectAllClickListener(this));
    this.topbar.getContentPanel().setOnClickListener(new ContactsClickListener(this));
    this.listContainer = findViewById(2131296288);
    this.listLayoutParams = ((FrameLayout.LayoutParams)this.listContainer.getLayoutParams());
    this.listMargins = new int[] { 0, getResources().getDimensionPixelSize(2131230750), 0, 0 };
    this.qmIndexer = ((QMSideIndexer)findViewById(2131296297));
    this.qmIndexer.init();
    this.qmIndexer.setOnIndexSelectedListener(this);
    this.contactsListView = ((ListView)findViewById(2131296292));
    this.searchListView = ((ListView)findViewById(2131296293));
    this.emptyView = findViewById(2131296289);
    this.emptyText = ((TextView)findViewById(2131296295));
    this.retryButton = ((Button)findViewById(2131296296));
    this.hintText = ((TextView)findViewById(2131296294));
    this.emptyView.findViewById(2131296449).setVisibility(8);
    this.retryButton.setOnClickListener(new ContactsDoneClickListener(this));
    this.isSearching = false;
    this.searchBarHeader = ((QMSearchBar)View.inflate(this, 2130903138, null));
    this.searchBarHeader.init();
    this.searchBarHeader.getDivider().setVisibility(0);
    this.searchBarHeader.getDivider().setBackgroundColor(0);
    this.searchBar = ((QMSearchBar)findViewById(2131296291));
    this.searchBar.init();
    this.searchBar.setVisibility(8);
    this.searchBar.getActionButton().setVisibility(0);
    // loadState is still PENDING here, so the header starts with no right margin.
    updateSearchMargin(false);
    ContactsEditClickListener localEditClickListener = new ContactsEditClickListener(this);
    this.searchBarHeader.getDivider().setOnClickListener(localEditClickListener);
    this.searchBar.setOnClickListener(localEditClickListener);
    this.searchBar.getInput().setOnFocusChangeListener(new ContactsFocusListener(this));
    this.searchBar.getInput().setOnEditorActionListener(new ContactsEditorActionListener(this));
    this.searchBar.getSearchButton().setOnClickListener(new ContactsClearClickListener(this));
    this.searchBar.getActionButton().setOnClickListener(new ContactsBackdropClickListener(this));
    this.searchBar.getInput().addTextChangedListener(new ContactsSearchWatcher(this));
    // The search header is added before setAdapter is called, which older ListView versions
    // require.
    this.contactsListView.addHeaderView(this.searchBarHeader);
    this.maskView = findViewById(2131296298);
    this.maskView.setOnClickListener(new ContactsSearchClickListener(this));
    ContactsItemClickListener localItemClickListener = new ContactsItemClickListener(this);
    // Both lists share one click listener, one scroll listener and one adapter, so a selection
    // made while searching is the same one the main list shows.
    this.contactsListView.setOnItemClickListener(localItemClickListener);
    this.searchListView.setOnItemClickListener(localItemClickListener);
    ContactsScrollListener localScrollListener = new ContactsScrollListener(this);
    this.contactsListView.setOnScrollListener(localScrollListener);
    this.searchListView.setOnScrollListener(localScrollListener);
    this.contactsAdapter.refreshSections();
    this.contactsListView.setAdapter(this.contactsAdapter);
    this.searchListView.setAdapter(this.contactsAdapter);
    loadContacts();
  }
  
  @Override
  protected void onDestroy()
  {
    // Removes the activity's listener from the singleton manager so a load that ends later does
    // not call back into a destroyed activity.
    cancelRequest();
    this.tipsView.recycle();
    this.qmIndexer.recycle();
    super.onDestroy();
  }
  
  @Override
  public final void onIndexSelected(int paramInt)
  {
    int i = this.contactsAdapter.getPositionForSection(paramInt);
    // A negative or out-of-range position from the adapter falls back to the top of the list.
    if ((i >= 0) && (i < this.contactsListView.getCount()))
    {
      this.contactsListView.setSelection(i);
      return;
    }
    this.contactsListView.setSelection(0);
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is the back key; while searching it closes search mode instead of leaving the
    // screen.
    if ((paramInt == 4) && (this.isSearching))
    {
      setSearchMode(false);
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  @Override
  public final void onToggle()
  {
    setSearchMode(false);
  }
  
  public final void setLoadState(TransferState paramTransferState)
  {
    this.loadState = paramTransferState;
  }
}
