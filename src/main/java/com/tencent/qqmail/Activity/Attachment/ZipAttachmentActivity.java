/*
 * Lists the contents of a zip attachment. The listing comes from a cache keyed by an md5 of mail
 * id, name, size and "zip", or else from the server's "viewcompress" request. folderStack holds
 * earlier listings; the back key pops one into the adapter or finishes when only one is left.
 * cacheAttachment stores a loaded AttachmentUI under the same key that onCreate looks up.
 * ZipLoadCallback, ZipErrorCallback and ZipAttachmentHandler all receive this activity.
 */
package com.tencent.qqmail.Activity.Attachment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.R;
import com.tencent.qqmail.TitleBarHolder;
import com.tencent.qqmail.Model.MailController;
import com.tencent.qqmail.Model.MailManager;
import com.tencent.qqmail.Model.QMDomain.MailAttach;
import com.tencent.qqmail.Utilities.QMNetwork.NetworkUtil;
import com.tencent.qqmail.Utilities.QMNetwork.RequestCallback;
import com.tencent.qqmail.Utilities.ui.AttachmentUtil;

import java.util.List;
import java.util.Stack;

public class ZipAttachmentActivity extends BaseActivity {
	MailAttach attach;
	ListView listView;
	ProgressBar progressBar;
	/**
	 * Holds item lists for the adapter; navigateBack pops one only while more than one is stacked.
	 */
	Stack folderStack;
	AttachmentUI attachmentUI;
	Stack pathNames;
	Handler handler;
	String mailId;
	String downloadUrl;
	AttachmentListAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	TitleBarHolder topbar;
	Button actionButton;

	public ZipAttachmentActivity() {
		itemClickListener = new AttachmentItemClickListener(this);
		handler = new ZipAttachmentHandler(this);
	}

	/**
	 * The key is built from this activity's mailId and attach, not from the argument, so it
	 * matches the lookup in onCreate. A null argument is ignored, and any existing keyName is
	 * overwritten.
	 */
	public final void cacheAttachment(final AttachmentUI attachment) {
		if (attachment != null) {
			attachment.keyName = AttachmentUtils.md5((new StringBuilder())
					.append(mailId).append(attach.getName())
					.append(attach.getSize()).append("zip").toString());
			MailController.getInstance();
			MailController.getMailCache();
			MailManager.saveAttachmentUI(attachment);
		}
	}

	/**
	 * Example: with two lists stacked, back shows the popped top list and leaves one. The next
	 * back finishes the activity, so the bottom list is never popped here.
	 */
	public final void navigateBack() {
		if (folderStack.size() > 1) {
			adapter.items = (List) folderStack.pop();
			adapter.notifyDataSetChanged();
		} else {
			finish();
		}
	}

	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_not_move,
				R.anim.slide_out_to_right);
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		
		super.onActivityResult(requestCode, resultCode, intent);
		// Only result code 1 with data opens a file; the extension is taken from the returned
		// path.
		if (intent != null && resultCode == 1) {
			String filePath = intent.getStringExtra("filePath");
			String extension = AttachmentUtil.getFileExtension(filePath);
			AttachmentChecker.openFile(this, filePath, extension);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attach_zip);
		topbar = getTopbar();

		if (getIntent().getSerializableExtra("attach") != null) {
			// These fields are set only when the "attach" extra exists. Without it they stay null.
			pathNames = new Stack();
			pathNames.push("返回");
			folderStack = new Stack();
			progressBar = (ProgressBar) findViewById(R.id.attach_zip_progress_bar);

			listView = (ListView) findViewById(R.id.zip_list);
			listView.setOnItemClickListener(itemClickListener);
			
			attach = (MailAttach) getIntent().getSerializableExtra("attach");
			mailId = getIntent().getStringExtra("id");
			downloadUrl = attach.getDownloadUrl();
			
			topbar.setSubtitle(attach.getName());
			topbar.getContentPanel().setOnClickListener(new ScrollToTopListener(this));
			topbar.setSecondButtonText("关闭");
			actionButton = topbar.getSecondButton();
			actionButton.setOnClickListener(new CloseClickListener2(this));

			try {
				// The parts are joined with no separator before hashing, and "zip" keeps these
				// keys apart from other uses of the same fields.
				final String key = AttachmentUtils.md5((new StringBuilder())
						.append(mailId).append(attach.getName())
						.append(attach.getSize()).append("zip").toString());
				MailController.getInstance();
				MailController.getMailCache();
				attachmentUI = MailManager.getAttachmentUI(key);

				// a cached listing is shown without a network request
				if (attachmentUI != null) {
					adapter = new AttachmentListAdapter(this, attachmentUI);
					handler.sendEmptyMessage(0);
					return;
				}
				if (NetworkUtil.isNetworkAvailable(this)) {
					attachmentUI = new AttachmentUI();
					// Literal braces are percent-encoded, "{" as %7B and "}" as %7D, before the
					// request.
					String realurl = AttachmentUtil
							.buildDownloadUrl(attach)
							.replaceAll("\\{", "%7B")
							.replaceAll("\\}", "%7D");
					if (realurl == null)
						finish();
					// Written back into attach because postRequest reads the URL from attach.
					attach.setDownloadUrl(realurl);
					RequestCallback callback = new RequestCallback();
					callback.addListener(new ZipLoadCallback(this));
					callback.addListener(new ZipErrorCallback(this));
					MailController.getInstance();
					MailController.postRequest("viewcompress", attach.getDownloadUrl(), callback);
				} else {
					AttachmentUtils.showToast(this, R.string.attachment_download_failed, "");
				}
			} catch (Exception e) {
				return;
			}
		} else {
			AttachmentUtils.showToast(this, 2131427512, "");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		// The back key is always consumed and routed through navigateBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			navigateBack();
			return true;
		}
		return super.onKeyDown(keyCode, keyevent);
	}

}
