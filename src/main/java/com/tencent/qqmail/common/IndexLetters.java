package com.tencent.qqmail.common;

/**
 * 联系人索引的分组名. 第 i 项是第 i 组的键: 0-25 为字母 A-Z, 26 为非字母开头的一组 "#".
 */
public final class IndexLetters {
	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z", "#" };

	private IndexLetters() {
	}
}
