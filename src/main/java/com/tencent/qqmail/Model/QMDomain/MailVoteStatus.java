package com.tencent.qqmail.Model.QMDomain;

import java.util.HashMap;

/** Whether a vote is public (open) and how many have voted. */
public class MailVoteStatus extends QMDomain {

	private static final long serialVersionUID = 7301224861923114563L;
	private boolean open;
	private long count;

	public boolean isOpen() {
		return open;
	}

	public long getCount() {
		return count;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		open = bool(dic.get("open"));
		count = num(dic.get("cnt"));
		return true;
	}

	@Override
	public String toString() {
		return "{\"class\":\"MailVoteStatus\",\"open\":" + digit(open) + ",\"cnt\":" + count + "}";
	}
}
