package com.tencent.qqmail.Model.QMDomain;

import java.util.HashMap;

/** One choice of a vote with its votes so far. */
public class MailVoteOption extends QMDomain {

	private static final long serialVersionUID = -1790433360741470839L;
	private String name;
	private String percent;
	private long count;

	public String getName() {
		return name;
	}

	public String getPercent() {
		return percent;
	}

	public long getCount() {
		return count;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		name = str(dic.get("name"));
		percent = str(dic.get("percent"));
		count = num(dic.get("cnt"));
		return true;
	}

	@Override
	public String toString() {
		return "{\"class\":\"MailVoteOption\",\"name\":" + quote(name) + ",\"percent\":" + quote(percent)
				+ ",\"cnt\":" + count + "}";
	}
}
