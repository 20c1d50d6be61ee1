/*
 * Shows one mail in a web view under an embedded header, with a footer toolbar and previous/next
 * buttons in the top bar. onCreate reads the mail id, folder and conversation position from the
 * intent and calls init, which renders the header, sets up the buttons and subscribes observers on
 * EventBus. onResume asks MailController.openMail to load the mail, passing a CallbackRegistry of
 * listener objects that call back into this activity. The first open uses loadMailCallBack, which
 * rebuilds the web view and shows the loading overlay; later opens use returnLoadMailCallBack,
 * which does neither. Navigation, deletion and moves change mailId, folderIdx and parentId and
 * then reopen through the same path, and onDestroy removes every subscription.
 */
package com.tencent.qqmail.Activity.ReadMail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqmail.ActivityStack;
import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.R;
import com.tencent.qqmail.Activity.Attachment.AttachmentChecker;
import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;
import com.tencent.qqmail.Activity.Compose.ComposeActivity;
import com.tencent.qqmail.FolderList.SearchActivityGroup;
import com.tencent.qqmail.Model.CallbackRegistry;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailRequestInfo;
import com.tencent.qqmail.Model.MailStorage;
import com.tencent.qqmail.Model.QMDomain.Folder;
import com.tencent.qqmail.Model.QMDomain.IndexStatus;
import com.tencent.qqmail.Model.QMDomain.Mail;
import com.tencent.qqmail.Model.QMLoginInvestType;
import com.tencent.qqmail.Model.QMRegisterType;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.UIDomain.ComposeType;
import com.tencent.qqmail.Model.UIDomain.MailUI;
import com.tencent.qqmail.MoveMail.MoveMailActivity;
import com.tencent.qqmail.TagMail.TagMailActivity;
import com.tencent.qqmail.Utilities.ActionTracker;
import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.QMNetwork.MailHostConfig;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkUtil;
import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.QMUser.QMUser;
import com.tencent.qqmail.Utilities.QMNetwork.login.LoginManager;
import com.tencent.qqmail.Utilities.QMNetwork.sync.MobileSync;
import com.tencent.qqmail.Utilities.ui.AttachmentUtil;
import com.tencent.qqmail.Utilities.ui.ActionSheet;
import com.tencent.qqmail.Utilities.ui.DialogBuilder;
import com.tencent.qqmail.Utilities.ui.ThemedDialog;
import com.tencent.qqmail.Utilities.ui.TipsController;
import com.tencent.qqmail.Utilities.html.StringUtil;
import com.tencent.qqmail.Utilities.callbacks.ObserverAdapter;
import com.tencent.qqmail.Utilities.callbacks.EventBus;
import com.tencent.qqmail.Utilities.timer.HandlerTimer;
import com.tencent.qqmail.View.ReadMailDetailView;
import com.tencent.qqmail.View.ReadMailTag;
import com.tencent.qqmail.View.ReadMailTitle;
import com.tencent.qqmail.View.TitleBarWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

//邮件阅读界面
public class ReadMailActivity extends BaseActivity{
	private ReadMailTitle 			titleView;
	private ReadMailTag   			tagView;
	/**
	 * Package-private so the listener classes built with this activity can reach it; renderHeader
	 * looks it up again from the header layout each time it runs.
	 */
	ReadMailDetailView 		detailView;
	private ImageButton 			sendBtn,moreBtn,deleteBtn;
	private Button previouBtn   ,nextBtn;
	private TextView	convIndexTextView;
	/**
	 * Label for the back button; onBackKeyDown, onPushBack and mailDisappear compare it with "返回"
	 * ("back") to decide whether leaving should open the search screen.
	 */
	String backFolderName;
	
	/**
	 * The footer button currently drawn as selected, or null; SetFootBarBtnSelected clears the old
	 * one before marking the new one.
	 */
	View m_footbarBtnView;
	TipsController         qmTips;
	
	private DisplayMetrics metrics;
	/**
	 * The mail on screen. It is non-null at creation only when the intent carries a serialized
	 * "mail", which also sets isNotice; the menus, header and navigation code all read it without
	 * checking for null.
	 */
	MailUI         mailData;
	
	/**
	 * Static, so it is shared by every instance. onActivityResult sets it when an attachment is
	 * opened, which makes the next onResume skip the background sync; onResume then resets it to
	 * false.
	 */
	static boolean isFadeBackground = false;
	String		    syncType="";//同步类型
	int[] itemPadding;
	
	private LinearLayout attachListView;
	private LinearLayout attachListViewContainer;
	private LinearLayout header;
	private LinearLayout progressContainer;
	private LinearLayout errorContainer;
	
	/**
	 * mailId, folderIdx and parentId together make up the MailRequestInfo for each open;
	 * reloadMail(info) overwrites all three.
	 */
	String  mailId;
	String  folderIdx;
	/**
	 * Chooses the callback set in onResume: true only for the first resume, which loads with a
	 * fresh web view.
	 */
	boolean firstInReadMail = true;
	/**
	 * Static time of the last completed onResume, in milliseconds; a background sync is allowed
	 * only when more than 50000 ms (50 s) have passed since then.
	 */
	private static long  lastSynTime=0;
	private TimerTask timerTask;
	private final static String FOXMAIL_ATTACH_URL = "/cgi-bin/ftnExs_download?";
	/**
	 * Base for getWapUrl, which appends the k, sid and iswifi query parameters to it.
	 */
	private final static String WAP_MALI_URL = MailHostConfig.BASE_URL + "/cgi-bin/ftnExs_download?t=exs_ftnapp_download_android&f=xhtml";
	
	/**
	 * Set in onCreate when "fromController" equals "convmaillist"; it limits navigation to
	 * conversation links and turns on the "index/count" title.
	 */
	boolean isFromConvMailList = false;//从会话邮件列表进入时为 true
	/**
	 * Zero-based; shown as convIndex + 1. mailDisappear keeps it within 0..convCount-1.
	 */
	int convIndex; //会话邮件的索引位置
	int convCount; //会话邮件的总量
	private String convfolderIdx;
	private String convfolderId;
	private String convidx;
	
	/**
	 * Taken from the "isfromnext" key in reloadMail(info); goNext stores false there and
	 * goPrevious stores true.
	 */
	boolean isFromNextMail = false;
	
	/**
	 * Cleared in onPause and onStop, so the login and storage checks in onResume run only on the
	 * first resume after creation.
	 */
	boolean isNotice = false;//Intent 中带有邮件数据时为 true
	String parentId;
	boolean hasPrefetch;

	/**
	 * Rebuilt by initWebView for each fresh load and set to null by finish, so every user checks
	 * it for null.
	 */
	TitleBarWebView mWebView;
	FrameLayout webContainer;
	private HandlerTimer flingTimer = new HandlerTimer();
	
	/**
	 * onActivityResult sends message 2 to it after starting an attachment check.
	 */
	Handler handler = new MailHandler(this);
	/**
	 * Set at the start of finish so that resetContent stops building new web views once the screen
	 * is closing.
	 */
	boolean hasfinish = false;
	
	
	/**
	 * Leaves delete enabled and disables send and more. getMenuDialog reads sendBtn and moreBtn
	 * enabled states to decide which items to offer.
	 */
	final void disableToolbar(){
		deleteBtn.setEnabled(true);
		sendBtn.setEnabled(false);
		moreBtn.setEnabled(false);
	}
	
	
	
	/**
	 * Reachable from page script as readMail.setScale, because initWebView registers this activity
	 * under that name. Script calls arrive off the UI thread, so the work is posted to it, passing
	 * hScale before wScale. Nothing happens until a mail with content has been loaded.
	 */
	@JavascriptInterface
	public void setScale(float wScale, float hScale){	
		if(mailData != null && mailData.getContent() != null){
			UiThreadHelper.runOnUiThread(new MailContentScaleTask(this, hScale, wScale));
		}
	}
	
	@JavascriptInterface
	public void scaleTo(float scale){
	}
	
	
	/**
	 * Turns all three footer buttons on, which brings back the reply and more items in
	 * getMenuDialog.
	 */
	final void enableToolbar(){
		deleteBtn.setEnabled(true);
		sendBtn.setEnabled(true);
		moreBtn.setEnabled(true);
	}
	
	
	
	/**
	 * Runs at the end of onCreate, after every intent field has been read. The header is rendered
	 * here only when the mail arrived inside the intent; in the other case mailData is still null
	 * at this point.
	 */
	final void init(){
		if(mailData!=null){
			renderHeader(true,false);
		}
		initNavigationButton(backFolderName);
		initToolbar();
		registNotification();
	}
	
	/**
	 * The back label must be set before the index title because both write to the top bar; the
	 * next and previous buttons are looked up last.
	 */
	private void initNavigationButton(String backFolderName){
		this.setBackBtn(backFolderName);
		this.initConvmailIndex(isFromConvMailList, convIndex, convCount);
		setNextBtn();
		setPreviouBtn();
	}
	
	void initConvmailIndex(boolean fromConvMailList, int index, int count){
		// The blank title reserves space in the top bar, and tapping the content panel scrolls the
		// mail back to the top.
		getTopbar().setTitle("              ").getContentPanel().setOnClickListener(new ScrollToTopClickListener(this));
		if(fromConvMailList){
			int position = index + 1;
			StringBuffer indexBuffer = new StringBuffer();
			// Pads the position with spaces so the index keeps its width. For example, position 3
			// of 12 gives "  3/12", position 5 of 120 gives "  5/120" (the first test already
			// matches), position 50 of 120 gives "  50/120", and position 110 of 120 gives "
			// 110/120". With 9 or fewer mails nothing is padded, as in "2/5".
			if ((count > 9 && position < 10) || (count > 99 && position > 9 && position < 100)) {
				indexBuffer.append("  ");
			}
			else if (count > 99 && position < 10) {
				indexBuffer.append("    ");
			}
			else if (count > 99 && position > 99) {
				indexBuffer.append("  ");
			}
			indexBuffer.append(position);
			convIndexTextView = getTopbar().setTitle(indexBuffer.toString() + "/" + count).getTitleView();
		}else if(convIndexTextView != null){
			convIndexTextView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Subscribed in registNotification to "read_mail_address_btn_click" and "sentUpdateMail". The
	 * field reloadMail has the same name as the two reloadMail methods but is a separate member.
	 */
	protected ObserverAdapter addressBtnOnClick = new ObserverAdapter(new ContactPopupCallback(this));
	protected ObserverAdapter reloadMail = new ObserverAdapter(new ReloadMailCallback(this));
	
	
	
	
	private void setNextBtn(){
		   // Top-bar extra button 2 acts as "next" and extra button 1 as "previous"; both are
		   // shown in onCreate.
		   nextBtn = getTopbar().getExtraButton2();
		   nextBtn.setOnClickListener(new NextMailClickListener(this));
	}
	
	private void setPreviouBtn(){	
		previouBtn = getTopbar().getExtraButton1();
		previouBtn.setOnClickListener(new PreviousMailClickListener(this));
	}
	
	private void setBackBtn(String name){
		// Inside a conversation the back label comes from a string resource, otherwise from the
		// folder name passed in the intent.
		if(isFromConvMailList){
			getTopbar().setFirstButtonTextRes(R.string.mailmanager_mail_conversation);
		}else{
			getTopbar().setFirstButtonText(name);
		}
		
	}
	
	private void initToolbar(){
		// Each setter looks up its footer button in the content view, so this must run after
		// setContentView.
		setDeleteBtn();
		setSendBtn();
		setMoreBtn();
	}
	
	
	final void renderHeader(boolean titlerefresh,boolean startpage){
		// The header is inflated in onCreate and not attached to the window directly, so its
		// children are found through header rather than through findViewById.
		titleView  = (ReadMailTitle)header.findViewById(R.id.mailtitle);
		detailView = (ReadMailDetailView)header.findViewById(R.id.maildeatil);
		tagView    = (ReadMailTag)header.findViewById(R.id.mailtg);
		bindHeaderOnClickListener();
		refreshHeader(titlerefresh,startpage);
	}
	   
	private void refreshHeader(boolean titlerefresh,boolean startpage){
		// The refresh flags pass through unchanged: titlerefresh goes to the title and startpage
		// goes to the detail view.
		titleView.refresh(mailData,titlerefresh);
		tagView.refresh(mailData);
		detailView.refresh(mailData,startpage);
	}
	
	
	private void bindHeaderOnClickListener(){
		// The detail view's resize and scroll-to-toolbar clicks are handled by listener objects
		// that hold this activity.
		detailView.setResizeWebViewClickListener(new ResizeWebViewClickListener(this));
		detailView.setScrollToToolBarClickListener(new ScrollToToolBarClickListener(this));
	}
	
	private void setDeleteBtn(){
			   deleteBtn = (ImageButton) findViewById(R.id.delete_btn);
			   deleteBtn.setOnClickListener(new DeleteFootBarClickListener(this));
	}
	
	public void handleDraft(){
		showComposeWithType(ComposeType.COMPOSE_TYPE_DRAFT);
	}
	
	final void showComposeWithType(ComposeType type){
			   // Requires mailData to be loaded. The compose screen receives the mail id, the
			   // compose type, the group flag and the names of the source and target controllers.
			   Intent intent = new Intent(this,ComposeActivity.class);
			   
			   intent.putExtra("mailid",mailData.getInformation().getMailId());
			   intent.putExtra("type", type);
			   intent.putExtra("isGroupMail", mailData.getStatus().isGroupMail());
			   intent.putExtra("fromController", "folder");
			   intent.putExtra("toController", "compose");
			   startActivity(intent);
	}

	private void setSendBtn(){
		// Exactly one of the two send buttons stays visible: the draft variant when folderIdx
		// equals "4__", the plain one otherwise. A null folderIdx throws from equals and the
		// exception is swallowed here, which leaves sendBtn unassigned.
		try {
			if (folderIdx.equals("4__")) {
				findViewById(R.id.send_btn_with_draft).setVisibility(View.VISIBLE);
				findViewById(R.id.send_btn).setVisibility(View.GONE);
				sendBtn  = (ImageButton) findViewById(R.id.send_btn_with_draft);
			} else {
				findViewById(R.id.send_btn_with_draft).setVisibility(View.GONE);
				findViewById(R.id.send_btn).setVisibility(View.VISIBLE);
				sendBtn  = (ImageButton) findViewById(R.id.send_btn);
			}
				   sendBtn.setOnClickListener(new DraftFootBarClickListener(this));	
		} catch (Exception e) {
		}
	}
	
	
	private void setMoreBtn(){
		// The more button opens the options through FootBarClickListener.
		moreBtn   = (ImageButton)findViewById(R.id.more_btn);
		moreBtn.setOnClickListener(new FootBarClickListener(this));	
	} 
	
	@SuppressWarnings("unchecked")
	private ActionSheet getMenuDialog() {
		// Adds items in a fixed order: compose actions, delete, read state, star, tag, move,
		// reject. For example, with both buttons enabled, folder "1", a read and starred ordinary
		// mail that is not a conversation child and no tag folders, the sheet shows 回复, 回复全部, 转发,
		// 删除, 标为未读, 取消星标, 移动到... and 拒收 (reply, reply all, forward, delete, mark unread, remove
		// star, move to, reject).
		ActionSheet menuDialog = new ActionSheet(ReadMailActivity.this);
		String folderId = mailData.getInformation().getFolderId();
			
			// Compose items appear only while send is enabled. Folder "3" offers re-edit and
			// folder "4" offers edit draft instead of reply and forward; book mail and
			// announcements lose reply, and group mail also loses reply all.
			if (sendBtn.isEnabled()) {
				if (folderId.equals("3")) {
					menuDialog.addItem("再次编辑");
				} else {
					if(folderId.equals("4")){
						menuDialog.addItem("编辑草稿");
					}else{
						if (!mailData.getStatus().isBookMail()
								&& !mailData.getStatus().isAnnouncement())
							menuDialog.addItem("回复");
						if (!mailData.getStatus().isGroupMail()
								&& !mailData.getStatus().isBookMail()
								&& !mailData.getStatus().isAnnouncement())
							menuDialog.addItem("回复全部");
						menuDialog.addItem("转发");
					}
					
				}
			} 
			

		//  菜单选项逻辑
		if (folderId.equals("5")
				|| folderId.equals("6")) {
			menuDialog.addItem("彻底删除");
		} else {
			menuDialog.addItem("删除");
		}

		// All remaining items depend on the more button being enabled.
		if (moreBtn.isEnabled()) {
			if (!folderId.equals("4")
					&& !folderId.equals("5")
					&& !folderId.equals("6")) {
				if (mailData.getStatus().isUnread()) {
					menuDialog.addItem("标为已读");
				} else {
					menuDialog.addItem("标为未读");
				}
			}
			if (!mailData.getStatus().isConversationChild()) {
				if (mailData.getStatus().isStarred()) {
					menuDialog.addItem("取消星标");
				} else {
					menuDialog.addItem("添加星标");
				}
			}
			if (!folderId.equals("6")
					&& !folderId.equals("5")
					&& !mailData.getStatus().isConversationChild()) {
				MailController.getInstance();
				MailController.getMailCache();
				// The tag item appears only when the stored folder has at least one tag folder; a
				// null folder leaves it out.
				Folder folder = MailManager.getStorage().getFolder();
				if(folder != null){
					if (folder.getTagFolder() != null
							&& folder.getTagFolder().size() > 0) {
						menuDialog.addItem("标签");
					}
				}
			}
			
			// Moving, starring and tagging are not offered for a mail that is a child of a
			// conversation.
			if (!mailData.getStatus().isConversationChild()) {
				menuDialog.addItem("移动到...");
			}
			if (!folderId.equals("3")
					&& !folderId.equals("4")
					&& !mailData.getStatus().isConversationChild()
					&& (!mailData.getStatus().isSystemMail() || mailData
							.getStatus().isBookMail())) { // 系统邮件（订阅邮件除外）不显示拒收
				menuDialog.addItem("拒收");
			}
		}

		// The listener is given the sheet so it can read the chosen item and close it.
		menuDialog.setListener(new ComposeMenuListener(this,menuDialog));
		menuDialog.commit();

		return menuDialog;
	}

	
	final void starMail(boolean star){
		 CallbackRegistry starMailCallBacks     = new CallbackRegistry();
		 // On success HeaderReloadCallback refreshes the header. No error listener is set for this
		 // request.
		 starMailCallBacks.setDataListener(new HeaderReloadCallback(this));
		 MailController.getInstance().starMail(mailId, star, starMailCallBacks);
	}
	
	final void markMailReadedState(boolean readed){
		 // The controller takes an unread flag, so readed=true sends setMailUnread(mailId, false).
		 CallbackRegistry readedStateChagedCallBacks     = new CallbackRegistry();
		 readedStateChagedCallBacks.setDataListener(new HeaderReloadListener(this));
		 readedStateChagedCallBacks.setErrorListener(new EmptyCheckListener(this));
		 MailController.getInstance().setMailUnread(mailId,!readed, readedStateChagedCallBacks);
	}
	 
	final void deleteMail(boolean permanently){
        // Aborts any request still held in mailHttpRequest before deleting. If deleteMail throws,
        // the current mail is reopened with the return callbacks, and a failure of that reopen is
        // ignored.
        if (mailHttpRequest != null) {
            mailHttpRequest.abort();
        }
        try {
            MailController.getInstance().deleteMail(mailId, permanently, deleteMailCallBack());
        }
        catch (Exception ex){
            try {
                MailRequestInfo mailRequestInfo = new MailRequestInfo(mailId, folderIdx, parentId);
                MailController.getInstance().openMail(mailRequestInfo, returnLoadMailCallBack());
            }
            catch (Exception ex2){
            }
        }
	}
	
	
	final void SetFootBarBtnSelected(View view)
	{
		// Keeps at most one footer button selected; the view passed in must not be null.
		if(m_footbarBtnView != null){
			m_footbarBtnView.setSelected(false);
		}
		
		m_footbarBtnView = view;
		m_footbarBtnView.setSelected(true);
	}
	
	public void SetFootBarBtnUNSelected()
	{
		// Posted to the UI thread so background callbacks can call it; onResume calls it too.
		UiThreadHelper.runOnUiThread(new ClearFootBarSelectionRunnable(this));
	}
	
	final void menuActionListent(int id){
		  
			// The ids match the tags set in setMoreDialog: 0 mark read, 1 mark unread, 2 unstar, 3
			// star, 4 tag, 5 move, 6 reject. onOptionsItemSelected passes menu item ids into the
			// same switch.
			switch(id){
				case 0:
					markMailReadedState(true);
					break;
				case 1:
					markMailReadedState(false);
					break;
				case 2:
					starMail(false);
					break;
				case 3:
					starMail(true);
					break;
				case 4:
					// The tag and move screens take a list of ids even for a single mail; the move
					// screen also receives the current folder index.
					ArrayList<String> mailIds = new ArrayList<String>();
					mailIds.add(mailId);
					Intent intent =  new Intent(this,TagMailActivity.class);
					intent.putExtra("mailIds", mailIds);
					startActivity(intent);
					break;
					
				case 5:
						ArrayList<String> ids = new ArrayList<String>();
						ids.add(mailId);
						Intent moveIntent =  new Intent(this,MoveMailActivity.class);
						moveIntent.putExtra("mailIds",ids);
						moveIntent.putExtra("currFolderIndex", folderIdx);
						startActivity(moveIntent);
						break;
						
				case 6:
						// The dialog's positive button, set in getDialogWithSourse, performs the
						// rejection. The message depends on the mail: book mail gets the
						// unsubscribe text, group mail the group text, and all other mail the
						// reject-read text.
						ThemedDialog dialog = (ThemedDialog)getDialogWithSourse(R.layout.customdialog);
		                TextView textView   = (TextView)dialog.findViewById(R.id.tip_message);
		                textView.setVisibility(View.VISIBLE);
		                if(mailData.getStatus().isBookMail()){
		                    textView.setText(R.string.confirm_unsubscribe);
		                }else if(mailData.getStatus().isGroupMail()){
		                    textView.setText(R.string.confirm_group_unsubscribe);
		                }else{
		                	textView.setText(R.string.confirm_reject_read);
		                }
		                dialog.show();
					break;
					
			}
	}
	
	private void enableDeleteButton(){
	}
	
	/*
	*拒绝邮件
	*/
	final void rejectMail(){
		 // Cancel, data and error listeners are all attached before unsubscribeMail is sent for
		 // the current mailId.
		 CallbackRegistry rejectMailCallBacks=new CallbackRegistry();
		 rejectMailCallBacks.setCancelListener(new TipsCallback(this));
		 rejectMailCallBacks.setDataListener(new MailLoadCallback2(this));
		 rejectMailCallBacks.setErrorListener(new CallbackWrapper(this));
		 MailController.getInstance().unsubscribeMail(mailId,rejectMailCallBacks);
	}
	
	
	/*
	*reload当前邮件
	*/
	final void reloadHeader(){
			// Reopens the current mail with flagged set and only a data listener,
			// RejectResultCallback, so errors and progress are not reported.
			MailRequestInfo mailRequestInfo = new MailRequestInfo(mailId,folderIdx,parentId);
			 CallbackRegistry openMailCallBacks     = new CallbackRegistry();
			 openMailCallBacks.setDataListener(new RejectResultCallback(this));
			 if(parentId != null){
				  mailRequestInfo.parentId = parentId;
			 }
			 mailRequestInfo.flagged = true;
			 MailController.getInstance().openMail(mailRequestInfo, openMailCallBacks);
	}
	
	
	
	final void goNext()  {
		 // Follows the conversation link first and carries parentId only in that case; otherwise
		 // it uses the folder link. With neither link it returns without doing anything. If
		 // anything throws, for example because mailData is null, the current mail is reopened
		 // with the return callbacks.
		 try{
			 HashMap<String, Object> info = new HashMap<String, Object>();
			 if(mailData.convReference != null && mailData.convReference.next != null){
				 info.put("mailId", mailData.convReference.next);
				 if(parentId != null){
					 info.put("parentId", parentId);
				 }
			 }else if(mailData.reference != null && mailData.reference.next != null){
				 info.put("mailId", mailData.reference.next);
			 }else{
				return;//下一封不存在！
			 }
			info.put("isfromnext", false);
			info.put("folderIdx", folderIdx);
			info.put("folderName", backFolderName);
			reloadMail(info);
		 }catch(Exception e){
			 try{
			 MailRequestInfo mailRequestInfo = new MailRequestInfo(mailId,folderIdx,parentId);
			 MailController.getInstance().openMail(mailRequestInfo, returnLoadMailCallBack());
			 }catch(Exception ex){
			}
		} 

	}
	
	final void goPrevious()  {
		 // Mirrors goNext using the previous links, and stores isfromnext as true.
		 try{
			 HashMap<String, Object> info = new HashMap<String, Object>();
			 if(mailData.convReference != null && mailData.convReference.previous != null){
				info.put("mailId", mailData.convReference.previous);
				 if(parentId != null){
					 info.put("parentId", parentId);
				 }
			 }else if(mailData.reference != null && mailData.reference.previous != null){
				info.put("mailId", mailData.reference.previous);
			 }else{
				return; //上一封不存在！
			 }
				
			info.put("isfromnext", true);
			info.put("folderIdx", folderIdx);
			info.put("folderName", backFolderName);
			reloadMail(info);
		 }catch(Exception e){
			 try{
			 MailRequestInfo mailRequestInfo = new MailRequestInfo(mailId,folderIdx,parentId);
			 MailController.getInstance().openMail(mailRequestInfo, returnLoadMailCallBack());
			 }catch(Exception ex){
			}
		} 
		
	}

	
	final void updateNavigationButton(){
		// Refreshes the enabled state of the buttons and the "index/count" title after the mail
		// changes.
		updateReferenceButton();
		updateIndexTitle();
	}
	
	final void reloadMail(){
		// Posts ReloadMailRunnable to the UI thread; onClickReload, the handler for the layout's
		// reload click, comes here.
		UiThreadHelper.runOnUiThread(new ReloadMailRunnable(this));

 	}
	
	final void reloadMail(HashMap<String, ?> info){		
		// A key missing from info sets its field to null, except isFromNextMail, which keeps its
		// old value when "isfromnext" is absent. loadMailCallBack() is evaluated before openMail
		// runs, so the web view is rebuilt and the loading overlay shown before the request
		// starts.
		mailId = (String)info.get("mailId");
		folderIdx = (String)info.get("folderIdx");
		backFolderName = (String)info.get("folderName");
		hasPrefetch = false;
		parentId = (String) info.get("parentId"); 
		if (info.get("isfromnext") != null) {
			this.isFromNextMail = (Boolean)info.get("isfromnext");
		}
		MailRequestInfo mailRequestInfo = new MailRequestInfo(mailId, folderIdx, parentId);
		MailController.getInstance().openMail(mailRequestInfo, loadMailCallBack());
 	}
	
	private void updateIndexTitle(){
		// Uses the same padding rule as initConvmailIndex but reads the convIndex and convCount
		// fields, and only updates an index view that already exists. For example, after
		// mailDisappear drops a mail from 10 to 9 at index 8, the title becomes "9/9".
		int index = convIndex + 1;
		StringBuffer indexBuffer = new StringBuffer();
		if ((convCount > 9 && index < 10) || (convCount > 99 && index > 9 && index < 100)) {
			indexBuffer.append("  ");
		}
		else if (convCount > 99 && index < 10) {
			indexBuffer.append("    ");
		}
		else if (convCount > 99 && index > 99) {
			indexBuffer.append("  ");
		}

		indexBuffer.append(index);
		
		if(null != convIndexTextView){
			convIndexTextView.setText(indexBuffer.toString() + "/" + convCount); 
		}
	}
	
	
	private void updateReferenceButton(){
		// Does nothing until both buttons and the mail exist. In a conversation only conversation
		// links count; elsewhere either kind of link enables the button.
		if(previouBtn!=null&&nextBtn!=null&&this.mailData!=null){
			if(!isFromConvMailList){
				if((mailData.reference!=null&&mailData.reference.next!=null)||(mailData.convReference != null&&mailData.convReference.next!=null)){
					nextBtn.setEnabled(true);
				}else{
					nextBtn.setEnabled(false);
				}
				
				if((mailData.reference!=null&&mailData.reference.previous!=null)||(mailData.convReference != null&&mailData.convReference.previous!=null)){
					previouBtn.setEnabled(true);
				}else{
					previouBtn.setEnabled(false);
				}
				
			}else{
				if(mailData.convReference != null&&mailData.convReference.next!=null){
					nextBtn.setEnabled(true);
				}else{
					nextBtn.setEnabled(false);
				}
				
				if(mailData.convReference != null&&mailData.convReference.previous!=null){
					previouBtn.setEnabled(true);
				}else{
					previouBtn.setEnabled(false);
				}
				
			}
		}	
	}
	
	final void hideLoading(){
		// Zoom is turned off while loading and turned back on here.
		progressContainer.setVisibility(View.GONE);
		if (mWebView != null) {
			mWebView.setCanzoom(true);
		}
	}
	
	final void showLoading(){
		// The overlay is resized first so that it starts below the header.
		progressContainer.setVisibility(View.VISIBLE);
		resizeErrorAndProgressFill();
		if(mWebView !=null){
			mWebView.setCanzoom(false);
		}
		
	}
	
	final void showErrorView(){
		errorContainer.setVisibility(View.VISIBLE);
		resizeErrorAndProgressFill();
	}
	
	final void hideErrorView(){
		errorContainer.setVisibility(View.GONE);
		
	}
	
	final void resizeErrorAndProgressFill(){
		// Both fill views take the header's current height, which is 0 if the header has not been
		// laid out yet, so the overlays begin below the header; their width is fixed at 10 px.
		int height = 0;
		if(header != null){height = header.getHeight();}
		progressContainer.findViewById(R.id.readmail_header_height_fill).setLayoutParams(new LinearLayout.LayoutParams(10	,height));
		errorContainer.findViewById(R.id.error_layout_header_fill).setLayoutParams(new LinearLayout.LayoutParams(10, height));
	}


	@JavascriptInterface
	public void log(String str){
	}
	
	private void resetContent(){
		// Does nothing after finish. Otherwise it replaces the web view, shows the loading overlay
		// and hides the attachments until the new mail is rendered.
		if(hasfinish){
			return ;
		}
		initWebView();
		showLoading();
		attachListView.setVisibility(View.GONE);
	}
	final void renderAttaches(){
		// The list is shown when either the normal or the big attachment list has entries. In both
		// branches the web view is set to 40 * 1000 = 40000 px tall; with attachments the parent
		// of the attachment container becomes the embedded toolbar, without them the toolbar is
		// cleared.
		if(((mailData.getInformation().getAttachList() != null) && (mailData.getInformation().getAttachList().size() != 0)) 
			|| ((mailData.getInformation().getBigAttachList() != null) && (mailData.getInformation().getBigAttachList().size() != 0))) {
			
			AttachmentListBuilder listBuilder = new AttachmentListBuilder(this);
			listBuilder.setAttachList(mailData.getInformation().getAttachList());

			listBuilder.setBigAttachList(mailData.getInformation().getBigAttachList());
			
			attachListView.setVisibility(View.VISIBLE);
			listBuilder.renderAttachments(attachListView);
						
			if(mWebView!=null){
				mWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 40 * 1000));
				mWebView.setEmbeddedToolBarCompat((View)attachListViewContainer.getParent(), webContainer);
			}
			
		}else{
			if(mWebView!=null){
				mWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 40 * 1000));
				mWebView.setEmbeddedToolBarCompat(null, webContainer);
			}
			attachListView.setVisibility(View.GONE);
		}
			
	}	
	
	
	
	private void setDialogView(int dialogId, Dialog dialog) {
		
		// Chooses the setup by layout id. If setup throws, for example when mailData is not
		// loaded, the current mail is reopened with the return callbacks, and a second failure is
		// ignored.
		if (dialogId == R.layout.sendoptionmenu_dialog) {
			try {
				setSendDialog(dialog);
			} catch (Exception e) {
				try {
					MailRequestInfo mailRequestInfo = new MailRequestInfo(
							mailId, folderIdx, parentId);
					MailController.getInstance().openMail(mailRequestInfo,
							returnLoadMailCallBack());
				} catch (Exception ex) {
				}
			}

		} else if (dialogId == R.layout.more_dialog) {
			try {
				setMoreDialog(dialog);
			} catch (Exception e) {
				try {
					MailRequestInfo mailRequestInfo = new MailRequestInfo(
							mailId, folderIdx, parentId);
					MailController.getInstance().openMail(mailRequestInfo,
							returnLoadMailCallBack());
				} catch (Exception ex) {
				}
			}
		} else if (dialogId == R.layout.attachmentdialog) {
			try {
				setAttachDialog(dialog);
			} catch (Exception e) {
				try {
					MailRequestInfo mailRequestInfo = new MailRequestInfo(
							mailId, folderIdx, parentId);
					MailController.getInstance().openMail(mailRequestInfo,
							returnLoadMailCallBack());
				} catch (Exception ex) {
				}
			}
		}

	}
	/** setMoreDialog
	 * 更多选项的dialog
	 * @param dialog
	 */
	@SuppressWarnings("unchecked")
	private void setMoreDialog(Dialog dialog) {
		// Shows only the rows that apply and tags each with the id that menuActionListent switches
		// on (0 to 6). The rules follow getMenuDialog, except that reject is also offered for
		// conversation children here. Every shown row gets its own MenuActionClickListener holding
		// the dialog.
		TextView markReadedView = null, markUnReadedView = null, 
				markStarView = null, cancelmarkStarView = null, tagView = null, moveView = null, rjectView = null;
		ArrayList<View> allViews = new ArrayList<View>();
		
		String folderId = mailData.getInformation().getFolderId();
		if (!folderId.equals("4")
				&& !folderId.equals("5")
				&& !folderId.equals("6")) {
			if (mailData.getStatus().isUnread()) {
				markReadedView = (TextView) dialog.findViewById(R.id.read);
				markReadedView.setVisibility(View.VISIBLE);
				markReadedView.setText("标为已读");
				markReadedView.setTag(0);
				allViews.add(markReadedView);
			} else {
				markUnReadedView = (TextView) dialog
						.findViewById(R.id.unread);
				markUnReadedView.setVisibility(View.VISIBLE);
				markUnReadedView.setText("标为未读");
				markUnReadedView.setTag(1);
				allViews.add(markUnReadedView);
			}
		}
		if (!mailData.getStatus().isConversationChild()) {
			if (mailData.getStatus().isStarred()) {
				markStarView = (TextView) dialog
						.findViewById(R.id.markstarred);
				markStarView.setVisibility(View.VISIBLE);
				markStarView.setText("取消星标");
				markStarView.setTag(2);
				allViews.add(markStarView);
			} else {
				cancelmarkStarView = (TextView) dialog
						.findViewById(R.id.cancelmarkstarred);
				cancelmarkStarView.setVisibility(View.VISIBLE);
				cancelmarkStarView.setText("添加星标");
				cancelmarkStarView.setTag(3);
				allViews.add(cancelmarkStarView);
			}
		}
		
		if (!folderId.equals("6")
				&& !folderId.equals("5")
				&& !mailData.getStatus().isConversationChild()) {
			MailController.getInstance();
			MailController.getMailCache();
			Folder folder = MailManager.getStorage().getFolder();
			if(folder != null){
				if (folder.getTagFolder() != null
						&& folder.getTagFolder().size() > 0) {
					tagView = (TextView) dialog.findViewById(R.id.tag);
					tagView.setVisibility(View.VISIBLE);
					tagView.setText("标签");
					tagView.setTag(4);
					allViews.add(tagView);
				}
			} 
			
		}
		if(!mailData.getStatus().isConversationChild()){
			moveView = (TextView) dialog.findViewById(R.id.move);
			moveView.setVisibility(View.VISIBLE);
			moveView.setText("移动到...");
			moveView.setTag(5);
			allViews.add(moveView);
		}
		if (!folderId.equals("3")
				&& !folderId.equals("4")
				&& (!mailData.getStatus().isSystemMail() || mailData
						.getStatus().isBookMail())) { // 系统邮件（订阅邮件除外）不显示拒收
			rjectView = (TextView) dialog
					.findViewById(R.id.reject);
			rjectView.setVisibility(View.VISIBLE);
			rjectView.setText("拒收");
			rjectView.setTag(6);
			allViews.add(rjectView);
		}
		for (int i = 0; i < allViews.size(); i++) {
			allViews.get(i).setOnClickListener(
					new MenuActionClickListener(this, dialog));
		}
	
		// FootBarDismissListener runs when the dialog closes.
		dialog.setOnDismissListener(new FootBarDismissListener(this));
	}

	private void setSendDialog(Dialog dialog) {
		// Resend appears only for folder "3". Reply is hidden for book mail and announcements, and
		// reply all also for group mail.
		if (mailData.getInformation().getFolderId()
				.equals("3")) {
			View markResendView = dialog
					.findViewById(R.id.markresend);
			markResendView.setVisibility(View.VISIBLE);
			markResendView.setOnClickListener(new DraftMailClickListener(this,
					dialog));
		}
		if (!mailData.getStatus().isBookMail()
				&& !mailData.getStatus().isAnnouncement()) {
			View markReplyView = dialog
					.findViewById(R.id.markreply);
			markReplyView.setVisibility(View.VISIBLE);
			markReplyView.setOnClickListener(new ReplyMailClickListener(this,
					dialog));
		}
		if (!mailData.getStatus().isGroupMail()
				&& !mailData.getStatus().isBookMail()
				&& !mailData.getStatus().isAnnouncement()) {
			View markReplyAllView = dialog
					.findViewById(R.id.markreplyall);
			markReplyAllView.setVisibility(View.VISIBLE);
			markReplyAllView.setOnClickListener(new ReplyAllClickListener(this,
					dialog));
		}
		// The markreplyto row is shown in every case and is wired to the forward listener.
		View markReplyToView = dialog
				.findViewById(R.id.markreplyto);
		markReplyToView.setVisibility(View.VISIBLE);
		markReplyToView.setOnClickListener(new ForwardMailClickListener(this,
				dialog));
		// Uses a different dismiss listener from setMoreDialog.
		dialog.setOnDismissListener(new FootBarDismissListener2(this));
	}

	private void setAttachDialog(Dialog dialog) {
		// Two rows: save to storage and open the file, each with a listener that holds the dialog.
		TextView sdCardView = (TextView) dialog.findViewById(R.id.sdcard);
		sdCardView.setText("保存文件");
		sdCardView.setOnClickListener(new SdcardAttachOpenClickListener(this,
				dialog));
		TextView normalView = (TextView) dialog.findViewById(R.id.normal);
		normalView.setText("打开文件");
		normalView.setOnClickListener(new NormalAttachOpenClickListener(this,
				dialog));
		
	}
	
	
	/**
	 * The in-flight mail request; checkExistingRequest and deleteMail abort it, and both check it
	 * for null first.
	 */
	QMNetworkRequest mailHttpRequest;
	
	/*
	 * 新请求开始前中止仍在进行的上一个邮件请求
	 */
	final void checkExistingRequest(){
		// Call this before starting a new mail request so the older one stops.
		if (mailHttpRequest != null) {
			mailHttpRequest.abort();
		}
	}
	
	/*
	 * 替换 HTML 中的 pageWidth 占位符后加载到 webView
	 */
	final void webViewLoadHTMLString(String str){
		String content = str;
        // pageWidth becomes the screen width in scaled pixels as a float string; for example 1080
        // px at scaledDensity 3.0 gives "360.0". The substitution runs even when the web view is
        // gone; the load is then skipped.
        content = StringUtil.replacePlaceholder(content, "pageWidth", String.valueOf(metrics.widthPixels/metrics.scaledDensity));
		if(mWebView == null) return;
		mWebView.loadDataWithBaseURL(null,content, "text/html", "utf-8", null);

	}
	
	/*
	 * 由附件下载链接中的 k 和 code 参数拼出 wap 下载地址
	 */
	final String getWapUrl(String url){
		// The sid is empty when no user or sid is available. For a url ending "?k=abc&code=99" the
		// result is WAP_MALI_URL + "&k=abc,99&sid=…&iswifi=true" (or false). Repeated k or code
		// parameters are joined together, a url with no query gives "&k=,", and a value that
		// itself contains "=" keeps only the part before its second "=".
		String sid = "";
		QMUser user = LoginManager.getInstance().getUser();
		if(user != null && user.getStatus() != null && user.getStatus().getSid() != null){
			sid = user.getStatus().getSid();
		}
		String key = "";
		String code = "";
		String[] urlParts = url.split("\\?");
		if(urlParts.length >= 2){
			String[] params = urlParts[1].split("&");
			for(int i = 0; i < params.length; i++){
				if(params[i].startsWith("k=")){
					String[] pair = params[i].split("=");
					if(pair.length >= 2){
						key = key + pair[1];
					}
				}
				if(params[i].startsWith("code=")){
					String[] pair = params[i].split("=");
					if(pair.length >= 2){
						code = code + pair[1];
					}
				}
			}
		}
		return new StringBuilder(WAP_MALI_URL + "&k=").append(key).append(",").append(code)
				.append("&sid=").append(sid).append("&iswifi=").append(NetworkUtil.isWifi(this)).toString();
	}
	
	final CallbackRegistry loadMailCallBack(){
		// Calling this has a side effect: resetContent runs at once, replacing the web view and
		// showing loading. It is used for fresh loads.
		resetContent();
		CallbackRegistry loadMailCallBacks = new CallbackRegistry();
		loadMailCallBacks.setCancelListener(new HttpRequestListener(this));
		loadMailCallBacks.setSyncListener(new MailLoadListener(this));
		loadMailCallBacks.setErrorListener(new MailLoadErrorCallback(this));
		loadMailCallBacks.setDataListener(new MailLoadCallback(this));
		return loadMailCallBacks;
	}
	/**
	 * Unlike loadMailCallBack it leaves the current web view alone; it is used when coming back to
	 * the screen and when recovering after a failure.
	 */
	private CallbackRegistry returnLoadMailCallBack(){
		CallbackRegistry loadMailCallBacks = new CallbackRegistry();
		loadMailCallBacks.setCancelListener(new HttpRequestAssignListener(this));
		loadMailCallBacks.setSyncListener(new MailRenderListener(this));
		loadMailCallBacks.setErrorListener(new MailErrorListener(this));
		loadMailCallBacks.setDataListener(new MailDataListener(this));
		return loadMailCallBacks;
	}
	
	private CallbackRegistry deleteMailCallBack(){
		// The data listener handles a successful delete and the error listener resets the footer;
		// no cancel listener is set.
		CallbackRegistry deleteMailCall = new CallbackRegistry();
		deleteMailCall.setDataListener(new MailSnapshotListener(this));
		deleteMailCall.setErrorListener(new FootBarResetListener(this));
		return deleteMailCall;
	}
	/**
	 * 预读当前邮件之后的邮件
	 */
	@SuppressWarnings("unchecked")
	private void preread(MailRequestInfo request){
		// Builds a request from the mail id and index with flagged set. For each step it picks the
		// next mail, preferring the conversation link. Only an unread conversation is opened ahead
		// of time, with no callbacks.
		MailRequestInfo info = new MailRequestInfo(request.mailId, request.index);
		info.flagged = true;
		
		MailUI mail = MailController.getInstance().getMail(request);
		for(int i = 0; i < 3; i++){
			if((mail.convReference != null && mail.convReference.next != null) ||
			   (mail.reference != null && mail.reference.next != null)){
				if(mail.convReference != null && mail.convReference.next != null){
					info.mailId = mail.convReference.next;
				}else{
					info.mailId = mail.reference.next;
				}
				MailController.getInstance();
				MailController.getMailCache();
				Mail next =  MailManager.getStorage().getMailQuick(info.mailId);
				if(next.getStatus().isUnread() && next.getStatus().isConversation()){
					MailController.getInstance();
					MailController.getMailCache();
					ArrayList<String> indexItems  = MailManager.getStorage().getIndexItems(next.getInformation().getMailId());
					MailController.getInstance();
					MailController.getMailCache();
					IndexStatus indexStatus = MailManager.getStorage().getIndexStatusByKey(next.getInformation().getMailId());
					found: {
						// When the conversation's index items exist and their status is not
						// overdue, it looks for the first unread item and opens that instead. It
						// stops after checking seven items, because loadreadable goes from 0 to 6
						// before the test "> 5" passes. If none is unread, continue skips the
						// open. Empty or overdue items fall through and open the conversation id
						// itself.
						if(indexItems != null && indexItems.size() != 0 && !indexStatus.getStatus().isOverdue()){
							int loadreadable = 0;
							for(int j = 0; j< indexItems.size(); j++){
								MailController.getInstance();
								MailController.getMailCache();
								if(MailManager.getStorage().getMailQuick(indexItems.get(j)).getStatus().isUnread()){
									info.mailId = indexItems.get(j);
									break found;
								}
								if(loadreadable++ > 5){
									break;
								}
							}
							// 会话中没有找到未读邮件时不预读
							continue;
						}
					}
					MailController.getInstance().openMail(info, null);
				}
				
			}
			
		}
	}

	final void showTips(String msg,int type){
		// Passes null as the second argument to Notices.
		Notices(msg,null, type);
	}

	/**
	 * Subscribed to "DestroyActivity" only on the route that opens the search screen;
	 * unRegisterListener unsubscribes it and then sets the field to null.
	 */
	public ObserverAdapter destroyActivity =new ObserverAdapter(new FinishCallback(this));
	
	@Override
	public void finish() {
		// hasfinish is set first so that a callback arriving now cannot rebuild the web view. The
		// snapshot in coverImage must be taken before the web view is torn down, so the old
		// content stays visible while the screen closes. Script is disabled and loading stopped
		// before the view is detached and destroyed.
		hasfinish = true;
    	coverImage();
		if(mWebView != null){
            mWebView.getSettings().setJavaScriptEnabled(false);
			mWebView.stopLoading();
			mWebView.clear();
			if (webContainer != null) {
				webContainer.removeAllViews();
			}
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
		super.finish();
	}
	
	private void onBackKeyDown() {
		// With the "返回" label and this activity alone on the stack, leaving opens the search
		// screen instead of just finishing. The destroy observer is subscribed in both cases of
		// that branch.
		if (backFolderName.equals("返回")) {
			if (ActivityStack.getInstance().getActivityCount() > 1) {
				ReadMailActivity.this.finish(); 
			} else {
				ActionTracker.setFromSearch(true);
				Intent intent = new Intent(ReadMailActivity.this, SearchActivityGroup.class);
				startActivity(intent);
				overridePendingTransition(R.anim.mobile_sub_inquiry_enter, R.anim.mobile_sub_inquiry_exit);
			}
			EventBus.subscribe("DestroyActivity", destroyActivity);
		} else {
			ReadMailActivity.this.finish();
		}
	}
	
	private void onPushBack() {
		// Same routing as onBackKeyDown, except that the base class's back click is used instead
		// of finish.
		if (backFolderName.equals("返回")) {
			if (ActivityStack.getInstance().getActivityCount() > 1) {
				super.onButtonBackClick();
			} else { 
				ActionTracker.setFromSearch(true);
				Intent intent = new Intent(ReadMailActivity.this, SearchActivityGroup.class);
				startActivity(intent);
				overridePendingTransition(R.anim.mobile_sub_inquiry_enter, R.anim.mobile_sub_inquiry_exit);
			}
			EventBus.subscribe("DestroyActivity", destroyActivity);
		} else {
			 super.onButtonBackClick();
		}
	}
	
	
	final void doFilePasswordInput(boolean refresh){
		// refresh chooses the folder-password title over the view-password title. OK goes to
		// FilePasswordOkListener and cancel to DismissAndFinishClickListener; the keyboard is
		// requested after the dialog is shown.
		String title;
		if(refresh){
			title = getString(R.string.input_folder_password);
		}else{
			title = getString(R.string.input_view_password);
		}

		ThemedDialog dialog = new DialogBuilder(this)
										.setTitle(title)
										.setPositiveButton("确定", new FilePasswordOkListener(this))
										.setNegativeButton("取消", new DismissAndFinishClickListener(this))
										.create(R.layout.common_message_view);
		dialog.show();
		EditText userName = (EditText)dialog.findViewById(R.id.common_message_editor);
		showSoftInput(userName);
	}
	/**
	 * 延迟 300ms 后显示软键盘
	 * @param userName
	 */
	private void showSoftInput(EditText userName){
		// A new java.util.Timer runs the task on its own thread after 300 ms, which gives the
		// dialog's editor time to appear.
		new Timer().schedule(new ShowKeyboardTask(ReadMailActivity.this, userName), 300L);
	}
	
	public Dialog getDialogWithSourse(int style) {
		// The title depends on the layout id. Only the delete and reject layouts get confirm and
		// cancel buttons, and every layout then goes through setDialogView for its rows.
		DialogBuilder builder = new DialogBuilder(this);
		ThemedDialog dialog = null;
		if(style == R.layout.more_dialog){
			dialog = builder.setTitle("更多").create(style);
		}else if(style == R.layout.sendoptionmenu_dialog){
			dialog = builder.setTitle("发送操作").create(style);
		}else if(style == R.layout.attachmentdialog){
			dialog = builder.setTitle("附件").create(style);
		}else if(style == R.layout.deletemailoptionmenu_dialog){
			dialog = builder.setTitle("彻底删除") 
					.setPositiveButton(R.string.sure,new DeleteMailClickListener(this))
					.setCancelButton(new DismissOnlyClickListener2(this))
					.create(style);
		}else if(style == R.layout.customdialog){
			// The reject title names the sender in curly quotes after a space: the sender's name
			// for group mail and the address otherwise. It stays plain "拒收" when no sender is
			// loaded.
			String fromName = "";
	        if(mailData != null && mailData.getInformation() != null&& mailData.getInformation().getFrom() != null){
	            if(mailData.getStatus().isGroupMail()){
	            	fromName = fromName + " “"+mailData.getInformation().getFrom().getName()+'”'; 
	            }else{
	            	fromName = fromName + " “"+mailData.getInformation().getFrom().getAddress()+'”';
	            }
	        }
			dialog = builder.setTitle("拒收" + fromName) 
					.setPositiveButton(R.string.ok,new RejectMailClickListener(this))
					.setCancelButton(new DismissOnlyClickListener(this))
					.create(style);
		}else{
			dialog = builder.setTitle("").create(style);
		}
		setDialogView(style, dialog);
		return dialog;
	}

	
	
	private void registMoveMailNotification(){
		// Every topic subscribed here and in registNotification is unsubscribed in
		// unRegisterListener.
		EventBus.subscribe("MOBILE_SYNC_ERROR", synErrorIObserver);
		EventBus.subscribe("MOBILE_SYNC", synOkIObserver);
		EventBus.subscribe("MAIL_MOVE", mailMoveIObserver);
		EventBus.subscribe("sentDraftMail", sentDraftMailIObserver);
	}
	/*
	 * 注册各种notification
	 */
	private void registNotification(){
		registMoveMailNotification();
		EventBus.subscribe("read_mail_address_btn_click", addressBtnOnClick);
		EventBus.subscribe("sentUpdateMail", reloadMail);
	}
	
	 
	 /**
	  * Observers for sync success and sync error, subscribed to "MOBILE_SYNC" and
	  * "MOBILE_SYNC_ERROR".
	  */
	 public ObserverAdapter synOkIObserver = new ObserverAdapter(new NewMailNotifier(this));
	 
	 public ObserverAdapter synErrorIObserver = new ObserverAdapter(
				new SyncTypeListener(this)
			);
	
	final void mailDisappear(){
		// Requires mailData. In a conversation it shrinks the count and clamps the index; for
		// example, count 3 at index 2 becomes count 2 at index 1, and count 1 becomes 0, which
		// finishes the screen.
		if(isFromConvMailList && convCount > 0){
			convCount = convCount - 1;
			if(convIndex >= convCount){
				convIndex = convCount - 1;
			}
			if(convIndex < 0 ){
				convIndex = 0;
			}
		}
		if (isFromConvMailList && convCount == 0) {
			this.finish();
			return;
		}
		// Moves on to the next mail when there is one, otherwise to the previous one. With
		// neither, it leaves through the same back routing as the top-bar button.
		if ((mailData.reference != null && mailData.reference.next != null)
				|| (mailData.convReference != null && mailData.convReference.next != null)) {
			goNext();
		} else {
			if ((mailData.reference != null && mailData.reference.previous != null)
					|| (mailData.convReference != null && mailData.convReference.previous != null)) {
				goPrevious();
			} else {
				if (backFolderName.equals("返回")) {
					onPushBack();
				} else {
					this.finish();
				}
				
			}
		}
	}
	 /**
	  * MAIL_MOVE and sentDraftMail both lead to listeners that handle the mail leaving this
	  * screen.
	  */
	 public ObserverAdapter mailMoveIObserver = new ObserverAdapter(
			new MailDisappearListener(this)
    	);

	 private ObserverAdapter sentDraftMailIObserver = new ObserverAdapter(
			new MailDeleteListener(this)
	    	);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mailreadwebview);
		
		qmTips = new TipsController(this);
		// Both extra buttons are shown before initNavigationButton wires them as previous and
		// next.
		getTopbar().setFirstButtonTextRes(R.string.readmail).showExtraButton1().showExtraButton2();
		LayoutInflater inflater = LayoutInflater.from(this);
		webContainer = (FrameLayout) this.findViewById(R.id.mail_render_area);
		View bottomView = inflater.inflate(R.layout.mailreadattachlist, null);
		attachListViewContainer = (LinearLayout) bottomView.findViewById(R.id.attachment_list);
		// Both fields refer to the same layout, and renderAttaches uses the container's parent as
		// the embedded toolbar.
		attachListView = attachListViewContainer;
		// Inflated without a parent; initWebView later embeds it as the web view's title bar.
		header = (LinearLayout) inflater.inflate(R.layout.mailheadlayout, null);
		
		progressContainer = (LinearLayout) findViewById(R.id.loading_layout_body);		
		errorContainer= (LinearLayout) findViewById(R.id.error_layout_body);
		
		// The metrics are read before any load, because initWebView and webViewLoadHTMLString use
		// scaledDensity and widthPixels.
		metrics = new DisplayMetrics();        
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.mailId = (String)getIntent().getStringExtra("mailId");
		this.mailData = (MailUI)getIntent().getSerializableExtra("mail");
		if(this.mailData!=null){
			isNotice = true;
		}
		convIndex = getIntent().getIntExtra("convIndex",0);
		convCount = getIntent().getIntExtra("convCount",0);
		this.folderIdx =  (String)getIntent().getStringExtra("folderIdx");
		this.backFolderName =  (String)getIntent().getStringExtra("folderName");
		this.convidx =  (String)getIntent().getStringExtra("convmailid");
		this.convfolderId =  (String)getIntent().getStringExtra("convfolderId");
		this.convfolderIdx =  (String)getIntent().getStringExtra("convfolderIdx");

		String tempcontroller = getIntent().getStringExtra("fromController");
		// isFromConvMailList stays false when the extra is missing.
		if(tempcontroller !=null){
			this.isFromConvMailList = tempcontroller.equals("convmaillist");
		}
		this.hasPrefetch = false;
		this.parentId = (String) getIntent().getStringExtra("parentId");
		init();
	}
	
	
	private void coverImage()
	{
			// Drops any old cached bitmap before building a new one, so the faceFade image shows
			// the current content of webContainer.
			final View view = this.webContainer;
			final ImageView img = (ImageView)findViewById(R.id.faceFade);
			view.destroyDrawingCache();
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			img.setImageBitmap(view.getDrawingCache());
			img.setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("deprecation")
	private void initWebView() {
		// An old view is emptied and destroyed first, with script off and a blank page loaded, so
		// only one web view is ever attached to the container.
		if(this.mWebView != null){
			mWebView.getSettings().setJavaScriptEnabled(false);
			mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", "");		
			if(webContainer!=null){
				webContainer.removeAllViews();
			}
			mWebView.removeAllViews();
			mWebView.clear();
			mWebView.destroy();
			mWebView = null;
		} 
		
		webContainer.removeAllViews();
		mWebView = TitleBarWebView.getInstance(this);
		mWebView.setScaleDensity(metrics.scaledDensity);
		// The 40000 px height matches renderAttaches. The header is embedded as a title bar, and
		// ErrorFillCallback is told when its height changes.
		webContainer.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 40 * 1000));
		
		mWebView.setEmbeddedTitleBarCompat(header, webContainer);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.requestFocus(View.FOCUS_DOWN);

		mWebView.setTitleHeightChangeCallback(new ErrorFillCallback(this));
		final WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setUseWideViewPort(true);
		// 8 * 1024 * 1024 = 8388608 bytes. The cache path is set only when the storage folders
		// could be prepared, and pages are served from cache before the network.
		webSettings.setAppCacheMaxSize(8 * 1024 * 1024l);
		if(AttachmentUtils.ensureStorageDirs()){
			webSettings.setAppCachePath(AttachmentUtils.CACHE_DIR);
		}
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// Page script sees the web view as "webView" and this activity as "readMail", which
		// exposes setScale, scaleTo and log.
		mWebView.addJavascriptInterface(mWebView, "webView");
		mWebView.addJavascriptInterface(this, "readMail");
		
		mWebView.setWebViewClient(new ReadMailWebViewClient(this));

	}
	
	@Override
	protected void onResume() {
		// Clears the footer selection left over from a dialog.
		SetFootBarBtnUNSelected();
		if(isNotice){
			// For a mail passed in the intent, the controller is set up for the current user and
			// the screen finishes if the controller, cache or storage is missing. A password is
			// needed when the user has none saved and either the "pop" lock is on with a non-empty
			// account email, or the folder is locked. In that case the prompt is shown and the
			// load is skipped; any exception finishes the screen.
			try {
				QMUser qmUser = LoginManager.getInstance().getUser();
				MailController.init(this.getApplicationContext(), qmUser.getUin());
				MailController.getInstance();
				MailController.getMailCache();
				MailManager.getStorage().getFolder();
				boolean needLogin = false; 
				if(LoginManager.getInstance().getUser().getFolderPassword() == null){
					needLogin = true;
				}
				if(MailController.getInstance() == null){
					finish();
					return;
				}
				MailController.getInstance();
				if(MailController.getMailCache() == null){
					finish();
					return;
				}
				MailStorage storage = MailManager.getStorage();
				if(storage == null){
					finish();
					return;
				}
				IndexStatus folderIndexstatus = storage.getIndexStatusByKey(folderIdx);
				boolean popCloseMail = (LoginManager.getInstance().getUser().getUserLock("pop") && 
					            		!folderIndexstatus.getInformation().getAcctEmail().equals(""));
				if(needLogin && (popCloseMail || folderIndexstatus.getInformation().isLoced())){
					 doFilePasswordInput(true);
					 super.onResume();
					 return;
				}
			}catch (Exception ex) {
				super.onResume();
				finish();
				return;
			}
		}
		
		   // Runs on every resume that gets past the checks above, so returning to the screen
		   // reloads the mail.
		   MailRequestInfo infoRequest = new MailRequestInfo(mailId, folderIdx,parentId);
		   if (firstInReadMail) {
				MailController.getInstance().openMail(infoRequest, loadMailCallBack());
		   } else {
				MailController.getInstance().openMail(infoRequest, returnLoadMailCallBack());
		   }
	   firstInReadMail = false;
	   
	   super.onResume();
	   
	   long currentTime = System.currentTimeMillis();
       // A sync runs only when the stored appStatus is "OnBackground", no attachment was just
       // opened, more than 50 s have passed since the last resume and the mail did not come from
       // the intent. Each completed resume then updates lastSynTime.
       boolean runFromBG = getSharedPreferences("user_info", 0).getString("appStatus", "").equals("OnBackground");
       if(runFromBG && !isFadeBackground && (currentTime - lastSynTime > 50000) && !isNotice){
   		UiThreadHelper.runOnUiThreadDelayed(new ClearNotesRunnable(ReadMailActivity.this), 1000);
   		MobileSync.getInstance().startSync(QMLoginInvestType.QMLoginInvestTypeActive, QMRegisterType.QMRegisterTypeUnset);
   		EventBus.post("AppBecomeActivity", null);
       }
	   lastSynTime = System.currentTimeMillis();
	   isFadeBackground = false;
	   ActionTracker.setResumed(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Menu item ids are routed into the same switch that the more dialog uses.
		menuActionListent(item.getItemId());
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onButtonBackClick() {
		onPushBack();
	}
	
	public void onClickReload(View view){
		reloadMail();
	}
	
	
	@Override
	protected void onPause() {
		// isNotice is cleared whenever the screen leaves the foreground, so the checks in onResume
		// do not repeat.
		super.onPause();
		isNotice = false;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		isNotice = false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the subscriptions made in registNotification and any "DestroyActivity"
		// subscription.
		unRegisterListener();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through onBackKeyDown and the default key handling is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackKeyDown();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	
	}

	public void unRegisterListener() {
		EventBus.unsubscribe("MOBILE_SYNC", synOkIObserver);
        EventBus.unsubscribe("MOBILE_SYNC_ERROR", synErrorIObserver);
        EventBus.unsubscribe("MAIL_MOVE", mailMoveIObserver);
        EventBus.unsubscribe("read_mail_address_btn_click", addressBtnOnClick);
        EventBus.unsubscribe("sentUpdateMail", reloadMail);
        EventBus.unsubscribe("sentDraftMail", sentDraftMailIObserver);
        EventBus.unsubscribe("DestroyActivity", destroyActivity);
        // After this the destroy observer is gone, so a later subscription with it would pass
        // null.
        destroyActivity = null;
	}
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Results without data are ignored. Code 0 saves a file on a new thread; code 1 opens an
    	// attachment, sets isFadeBackground so the next resume skips the sync, and sends message 2
    	// to handler.
    	if(data!=null){
    		if(resultCode==0){
    			qmTips.showMessage(getString(R.string.saving_file));
				String sourcePath = data.getStringExtra("sourcePath");
				String filePath = data.getStringExtra("filePath");
				new Thread(new SaveFileTask(this, sourcePath, filePath)).start();
				
			}else if(resultCode==1){
				isFadeBackground = true;
				qmTips.showMessage(getString(R.string.preparing_attachment));
    			String filePath=data.getStringExtra("filePath");
    			AttachmentChecker.checkAttachment(this, filePath, AttachmentUtil.getFileExtension(filePath));
    			handler.sendEmptyMessage(2);
    		}
    	}
    	
    }
    
}
