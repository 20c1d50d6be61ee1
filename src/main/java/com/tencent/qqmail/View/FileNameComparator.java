/*
 * Sorts directories before files and compares names case-insensitively within each group. A null
 * sorts before anything else. For example, dir b, file A.txt and dir a sort as a, b, A.txt.
 */
package com.tencent.qqmail.View;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {
	final AttachmentFileBrowser browser;

	FileNameComparator(AttachmentFileBrowser fileaddressbrowser) {
		browser = fileaddressbrowser;
	}

	public final int compare(Object obj, Object obj1) {
		File file = (File) obj;
		File file1 = (File) obj1;
		boolean flag = false;
		boolean flag1 = false;
		if (file == null || file1 == null) {
			if (file != null) {
				return 1;
			} else {
				return -1;
			}
		}
		if (file.isDirectory() && file1.isDirectory()) {
			return file.getName().compareToIgnoreCase(file1.getName());
		}
		if (file.isDirectory() && !file1.isDirectory()) {
			flag = true;
		}
		if (flag)
			return -1;
		if (file1.isDirectory() && !file.isDirectory())
			flag1 = true;
		if (flag1) {
			return 1;
		} else {
			return file.getName().compareToIgnoreCase(file1.getName());
		}
	}
}
