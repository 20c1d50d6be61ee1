package com.tencent.qqmail.Model.QMDomain;

import java.util.HashMap;

/**
 * The counts of a list: mails and unread on the server, whether the stored list is out of date or
 * has new mail, and the list's end on the server.
 */
public class IndexStatusItem extends QMDomain {

	private static final long serialVersionUID = 4470531232212985105L;
	private int count;
	private int unreadCount;
	private boolean overdue;
	private boolean hasNewMail;
	private IndexBound maxEnd;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public boolean isOverdue() {
		return overdue;
	}

	public void setOverdue(boolean overdue) {
		this.overdue = overdue;
	}

	public boolean isHasNewMail() {
		return hasNewMail;
	}

	public void setHasNewMail(boolean hasNewMail) {
		this.hasNewMail = hasNewMail;
	}

	public IndexBound getMaxEnd() {
		return maxEnd;
	}

	public void setMaxEnd(IndexBound maxEnd) {
		this.maxEnd = maxEnd;
	}

	/** Reads cnt, urCnt, overdue, new and end; keys that are absent keep their value. */
	@Override
	public boolean parseWithDictionary(HashMap dic) {
		boolean changed = false;
		if (dic.containsKey("cnt")) {
			int v = (int) num(dic.get("cnt"));
			changed |= v != count;
			count = v;
		}
		if (dic.containsKey("urCnt")) {
			int v = (int) num(dic.get("urCnt"));
			changed |= v != unreadCount;
			unreadCount = v;
		}
		if (dic.containsKey("overdue"))
			overdue = bool(dic.get("overdue"));
		if (dic.containsKey("new"))
			hasNewMail = bool(dic.get("new"));
		if (dic.containsKey("end"))
			maxEnd = dic.get("end") instanceof HashMap
					? (IndexBound) fromDictionary((HashMap) dic.get("end"), "IndexBound") : null;
		return changed;
	}

	String fields() {
		return "\"cnt\":" + count + ",\"urCnt\":" + unreadCount + ",\"overdue\":" + digit(overdue) + ",\"new\":"
				+ digit(hasNewMail) + ",\"end\":" + toJson(maxEnd);
	}

	@Override
	public String toString() {
		return "{\"class\":\"IndexStatusItem\"," + fields() + "}";
	}
}
