/*
 * Shows a directory tree rooted at rootPath in a ListView, one SimpleAdapter row per entry.
 * listSorted lists a directory with directories first and names compared case-insensitively.
 * refreshList rebuilds the rows and posts the top-bar title. FileItemClickListener descends into a
 * tapped directory, and goUp moves back to the parent. Scroll positions are kept in two places:
 * the static savedPositions map, filled when descending and drained by goUp, and savedPosition,
 * set by hide and restored by refreshList. At the root, unless rootPath is "/system/", only
 * entries whose canonical path contains "sdcard" are shown.
 */
package com.tencent.qqmail.View;

import android.app.Activity;
import android.os.Environment;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.tencent.qqmail.Activity.Attachment.AttachType;
import com.tencent.qqmail.Activity.Attachment.AttachmentUtils;
import com.tencent.qqmail.Utilities.UiThreadHelper;
import com.tencent.qqmail.Utilities.ui.AttachmentUtil;
import com.tencent.qqmail.Utilities.callbacks.EventBus;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttachmentFileBrowser {
	/**
	 * Shared by every instance and keyed by directory File. FileItemClickListener stores the
	 * parent's ScrollPosition before descending, and goUp reads it back and removes it.
	 */
	static HashMap savedPositions = new HashMap();
	Activity activity;
	private boolean showing = false;
	File currentDir;
	/**
	 * Stays null if rootDir does not exist at construction; refreshList then shows no entries.
	 */
	File[] files;
	String rootPath;
	File rootDir;
	/**
	 * Also passed to FileItemClickListener, where 0 means tapping a file returns its path to the
	 * calling activity.
	 */
	int mode;
	String currentPath = Environment.getExternalStorageDirectory() + "/";
	Comparator fileComparator = new FileNameComparator(this);
	/**
	 * Pairs a directory with its ScrollPosition; hide sets it, and refreshList uses it once and
	 * clears it.
	 */
	private Pair savedPosition = null;
	ListView listView;

	public AttachmentFileBrowser(String rootPath, ListView listView,
			Activity activity, int i) {
		mode = i;
		this.activity = activity;
		this.rootPath = rootPath;
		currentPath = rootPath;
		rootDir = new File(rootPath);
		if (rootDir.exists()) {
			currentDir = rootDir;
			files = listSorted(rootDir);
		}
		this.listView = listView;
		listView.setOnItemClickListener(new FileItemClickListener(this, i, activity));
	}

	/**
	 * Keeps entries whose lower-cased canonical path contains "sdcard", in their original order.
	 * Entries whose canonical path throws IOException are dropped. For example, /mnt/sdcard is
	 * kept and /mnt/usb is dropped.
	 */
	private static File[] filterSdcardFiles(File fileList[]) {
		ArrayList arraylist = new ArrayList();
		int i = fileList.length;
		int j = 0;
		for (;;) {
			if (j >= i) {
				return (File[]) ((File[]) arraylist.toArray(new File[arraylist
						.size()]));
			} else {
				File file = fileList[j];
				try {
					String s = file.getCanonicalPath().toLowerCase();
					if (s.contains("sdcard"))
						arraylist.add(file);
				} catch (IOException ioexception) {
				}
				j++;
			}
		}
	}

	final File[] listSorted(File file) {
		File children[] = file.listFiles();
		// listFiles returns null for a non-directory or on an I/O error, so callers always receive
		// an array, possibly empty.
		if (children == null)
			return (new File[0]);
		else {

			List<File> list = Arrays.asList(children);
			Collections.sort(list, fileComparator);
			Object sorted[] = list.toArray(new File[0]);
			return (File[]) sorted;
		}
	}

	/**
	 * Decides the back-row label. It is true when the parent is the root by canonical path, and
	 * also when there is no parent or the path lookup fails.
	 */
	private boolean isChildOfRoot(File file) {
		boolean flag;
		try {
			if (file.getParentFile() == null)
				flag = true;
			else
				flag = file.getParentFile().getCanonicalPath()
						.equals(rootDir.getCanonicalPath());
		} catch (IOException ioexception) {
			flag = true;
		}
		return flag;
	}

	public final void refreshList(boolean flag) {
		showing = flag;
		// Runs on every refresh at the root. Applying the filter again to already filtered entries
		// changes nothing.
		if (files != null && !rootPath.equals("/system/") && isAtRoot())
			files = filterSdcardFiles(files);
		File shownFiles[] = files == null ? new File[0] : files;
		if (flag)
			listView.setVisibility(View.VISIBLE);
		else
			listView.setVisibility(View.GONE);
		List list = new ArrayList();
		// The back row exists only below the root and is always row 0. FileItemClickListener
		// relies on this to shift tapped positions by one.
		if (!isAtRoot()) {
			Map map = new HashMap();
			map.put("icon", Integer.valueOf(0x7f02020b));
			String s;
			if (isChildOfRoot(currentDir))
				s = (new StringBuilder()).append("").append(getDeviceName())
						.toString();
			else
				s = (new StringBuilder()).append("")
						.append(currentDir.getParentFile().getName())
						.toString();
			EventBus.post("changeTopbarTitle", currentDir.getName());
			map.put("filename", "");
			map.put("backFolder", (new StringBuilder()).append("返回 ")
					.append(s).toString());
			map.put("modify", "");
			map.put("arrow", Integer.valueOf(0x7f02024a));
			list.add(map);
		} else {
			EventBus.post("changeTopbarTitle", "       ");
		}
		// Directories put their name in backFolder and leave filename empty. Files do the reverse
		// and also fill modify.
		for (int i = 0; i < shownFiles.length; i++) {
			Map map1 = new HashMap();
			if (shownFiles[i].isDirectory()) {
				map1.put("icon", Integer.valueOf(0x7f0200ae));
				map1.put("arrow", Integer.valueOf(0x7f0201ee));
				map1.put("filename", "");
				map1.put("modify", "");
				map1.put("backFolder", shownFiles[i].getName());
			} else {
				map1.put("arrow", Integer.valueOf(0x7f02024a));
				String s1 = AttachmentUtil.getFileTypeName(AttachmentUtil.getFileExtension(shownFiles[i].getName()));
				// The type name must match an AttachType constant, otherwise valueOf throws
				// IllegalArgumentException.
				s1 = AttachType.valueOf(s1).name().toLowerCase();
				// For a constant named FOO this builds "icon_attach_foo_small". getIdentifier
				// returns 0 when no such drawable exists.
				String s2 = (new StringBuilder()).append("icon_attach_").append(s1).append("_small").toString();
				int iconId = listView.getContext().getResources().getIdentifier(s2, "drawable","com.tencent.androidqqmail");
				map1.put("icon", Integer.valueOf(listView.getContext().getResources().getIdentifier((new StringBuilder()).append("icon_attach_").append(s1).append("_small").toString(),"drawable", "com.tencent.androidqqmail")));
				map1.put("filename", shownFiles[i].getName());
				long lastModified = shownFiles[i].lastModified();
				SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				long fileLength = shownFiles[i].length();
				System.out.println(simpledateformat.format(new Date(lastModified)));
				// Zero-length files show "0B ," instead of the formatFileSize output, followed by
				// the modification time formatted as yyyy-MM-dd HH:mm:ss.
				if (fileLength == 0L)
					map1.put("modify", (new StringBuilder()).append("0B ,").append(" ").append(simpledateformat.format(new Date(lastModified))).toString());
				else
					map1.put("modify", (new StringBuilder()).append(AttachmentUtils.formatFileSize(fileLength)).append(" , ").append(simpledateformat.format(new Date(lastModified))).toString());
				map1.put("backFolder", "");
			}
			list.add(map1);
		}

		// The five keys map in order to the five view IDs of the row layout.
		SimpleAdapter simpleadapter = new SimpleAdapter(activity, list,
				0x7f030026, new String[] { "filename", "icon", "modify",
						"arrow", "backFolder" }, new int[] { 0x7f090095,
						0x7f090093, 0x7f090096, 0x7f090094, 0x7f090097 });
		listView.setAdapter(simpleadapter);
		// A matching directory name is enough. The position is applied after setAdapter, because
		// restoring needs the new rows.
		if (savedPosition != null && currentDir != null
				&& ((File) savedPosition.first).getName().equals(
						currentDir.getName())) {
			((ScrollPosition) savedPosition.second).restoreScroll();
			savedPosition = null;
		}
	}

	/**
	 * Only updates currentDir and files. The caller must call refreshList to show them.
	 */
	public final void setDirectory(File file) {
		currentDir = file;
		if (!rootPath.equals("/system/") && isAtRoot())
			files = filterSdcardFiles(listSorted(file));
		else
			files = listSorted(file);
	}

	protected String getDeviceName() {
		return "设备";
	}

	public final void hide() {
		showing = false;
		listView.setVisibility(View.GONE);
		// Records the directory and scroll offset so the next refreshList in that directory can
		// return to them.
		savedPosition = new Pair(currentDir, new ScrollPosition(this));
	}

	public final boolean isShowing() {
		return showing;
	}

	public final File getCurrentDir() {
		return currentDir;
	}

	/**
	 * A null currentDir or a failing canonical-path lookup counts as being at the root, which
	 * hides the back row.
	 */
	public final boolean isAtRoot() {
		boolean flag;
		if (currentDir == null)
			return true;
		try {
			flag = currentDir.getCanonicalPath().equals(
					rootDir.getCanonicalPath());
		} catch (IOException ioexception) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Does nothing at the root. currentPath keeps its old value if getCanonicalPath fails.
	 */
	public final void goUp() {
		if (!isAtRoot()) {
			currentDir = currentDir.getParentFile();
			try {
				currentPath = currentDir.getCanonicalPath();
			} catch (IOException e1) {
			}
			files = listSorted(currentDir);
			refreshList(true);
			// The restore comes after refreshList so it applies to the rebuilt list, and the entry
			// is removed so it is used only once.
			if (savedPositions.get(currentDir) != null) {
				((ScrollPosition) savedPositions.get(currentDir))
						.restoreScroll();
				savedPositions.remove(currentDir);
			}
		}
	}

	public final String getCurrentPath() {
		// currentPath comes from getCanonicalPath, which has no trailing separator, so one is
		// appended.
		return (new StringBuilder()).append(currentPath).append("/").toString();
	}

	/**
	 * With more than 8 entries the list first jumps to row 8, so the delayed animated scroll
	 * covers at most eight rows. After 30 ms the animation runs on the UI thread, and any
	 * exception is swallowed.
	 */
	public final void smoothToTop() {
		try {
			if (files == null)
				return;
			if (files.length > 8)
				listView.setSelectionFromTop(8, 0);
			UiThreadHelper.runOnUiThreadDelayed(new ScrollToTopRunnable(this), 30L);

		} catch (Exception exception) {
		}
	}
}
