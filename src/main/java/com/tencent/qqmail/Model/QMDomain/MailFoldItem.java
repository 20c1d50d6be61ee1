package com.tencent.qqmail.Model.QMDomain;

import java.util.HashMap;

/**
 * One part of a folded mail body. Parts that can expand are shown only when unfolded.
 */
public class MailFoldItem extends QMDomain {

	private static final long serialVersionUID = -3170245513916264421L;
	private String content;
	private boolean canExpend;

	public String getContent() {
		return content;
	}

	public boolean isCanExpend() {
		return canExpend;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		content = str(dic.get("content"));
		canExpend = bool(dic.get("expend"));
		return true;
	}

	@Override
	public String toString() {
		return "{\"class\":\"MailFoldItem\",\"content\":" + quote(content) + ",\"expend\":" + digit(canExpend) + "}";
	}
}
