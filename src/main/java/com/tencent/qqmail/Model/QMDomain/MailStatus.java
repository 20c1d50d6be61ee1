package com.tencent.qqmail.Model.QMDomain;

import java.util.HashMap;

/**
 * The flags of a mail. The stored form writes each flag as a digit, in the order the mail list
 * reads them: ur, rly, fwd, star, att, conv, convChild.
 */
public class MailStatus extends QMDomain {

	private static final long serialVersionUID = -8046262155906416203L;
	private boolean unread;
	private boolean reply;
	private boolean forward;
	private boolean starred;
	private boolean hasAttach;
	public boolean isConversation;
	private boolean conversationChild;
	private boolean groupMail;
	private boolean bookMail;
	private boolean systemMail;
	private boolean announcement;

	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public boolean isReply() {
		return reply;
	}

	public void setReply(boolean reply) {
		this.reply = reply;
	}

	public boolean isForward() {
		return forward;
	}

	public void setForward(boolean forward) {
		this.forward = forward;
	}

	public boolean isStarred() {
		return starred;
	}

	public void setStarred(boolean starred) {
		this.starred = starred;
	}

	public boolean isHasAttach() {
		return hasAttach;
	}

	public boolean isConversation() {
		return isConversation;
	}

	public boolean isConversationChild() {
		return conversationChild;
	}

	public boolean isGroupMail() {
		return groupMail;
	}

	public void setGroupMail(boolean groupMail) {
		this.groupMail = groupMail;
	}

	public boolean isBookMail() {
		return bookMail;
	}

	public boolean isSystemMail() {
		return systemMail;
	}

	public boolean isAnnouncement() {
		return announcement;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		unread = bool(dic.get("ur"));
		reply = bool(dic.get("rly"));
		forward = bool(dic.get("fwd"));
		starred = bool(dic.get("star"));
		hasAttach = bool(dic.get("att"));
		isConversation = bool(dic.get("conv"));
		conversationChild = bool(dic.get("convChild"));
		groupMail = bool(dic.get("group"));
		bookMail = bool(dic.get("book"));
		systemMail = bool(dic.get("sys"));
		announcement = bool(dic.get("ann"));
		return true;
	}

	/** The body of the "st" object without its braces, so Mail can append its own flags. */
	String fields() {
		return "\"ur\":" + digit(unread) + ",\"rly\":" + digit(reply) + ",\"fwd\":" + digit(forward)
				+ ",\"star\":" + digit(starred) + ",\"att\":" + digit(hasAttach) + ",\"conv\":"
				+ digit(isConversation) + ",\"convChild\":" + digit(conversationChild) + ",\"group\":"
				+ digit(groupMail) + ",\"book\":" + digit(bookMail) + ",\"sys\":" + digit(systemMail)
				+ ",\"ann\":" + digit(announcement);
	}

	@Override
	public String toString() {
		return "{" + fields() + "}";
	}
}
