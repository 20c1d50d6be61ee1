/*
 * Handles taps in an AttachmentFileBrowser list. Below the root, row 0 is the back row and calls
 * goUp, and later rows are shifted down by one to index browser.files. In mode 0, tapping a file
 * returns its canonical path as "filePath" with RESULT_OK and finishes the activity. Tapping a
 * directory, in any mode, descends into it. Tapping a file in any other mode does nothing.
 */
package com.tencent.qqmail.View;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.io.IOException;

final class FileItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final AttachmentFileBrowser browser;
	final int mode;
	final Activity activity;

	FileItemClickListener(AttachmentFileBrowser fileaddressbrowser, int i, Activity activity) {
		browser = fileaddressbrowser;
		mode = i;
		this.activity = activity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		if (!browser.isAtRoot() && i == 0) {
			browser.goUp();
			return;
		} 
		else if (!browser.isAtRoot() && i > 0) {
			// For example, below the root a tap on row 3 selects files[2].
			--i;
		} 
		if (mode == 0 && ((AttachmentFileBrowser) browser).files[i].isFile()) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			try {
				// If the path lookup fails, the result is still RESULT_OK but carries no
				// "filePath".
				bundle.putString("filePath", ((AttachmentFileBrowser) browser).files[i]
						.getCanonicalPath());
			} catch (IOException e) {
			}
			intent.putExtras(bundle);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} 
		else if ((mode == 0 || !((AttachmentFileBrowser) browser).files[i].isFile())) {
			try {
				((AttachmentFileBrowser) browser).currentPath = ((AttachmentFileBrowser) browser).files[i].getCanonicalPath();
			} catch (IOException e1) {
				((AttachmentFileBrowser) browser).currentPath = Environment
						.getExternalStorageDirectory()
						+ "/tencent/QQmail/attachment";
			}
			File[] children = ((AttachmentFileBrowser) browser).listSorted(((AttachmentFileBrowser) browser).files[i]);
			if (children != null) {
				// The scroll of the directory being left is captured before currentDir and files
				// change, so goUp can restore it later.
				AttachmentFileBrowser.savedPositions.put(
						((AttachmentFileBrowser) browser).currentDir, new ScrollPosition(
								(AttachmentFileBrowser) browser));
				((AttachmentFileBrowser) browser).currentDir = ((AttachmentFileBrowser) browser).files[i];
				((AttachmentFileBrowser) browser).files = children;
				((AttachmentFileBrowser) browser).refreshList(true);
			}
		}
	}
}
