package com.tencent.qqmail.Model.QMDomain;

import java.util.HashMap;

/** Who started a group mail vote, and its subject. */
public class MailVoteInformation extends QMDomain {

	private static final long serialVersionUID = 5116374183260960412L;
	private MailContact from;
	private String subject;

	public MailContact getFrom() {
		return from;
	}

	public String getSubject() {
		return subject;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		from = contact(dic.get("from"));
		subject = str(dic.get("subj"));
		return true;
	}

	@Override
	public String toString() {
		return "{\"class\":\"MailVoteInformation\",\"subj\":" + quote(subject) + ",\"from\":" + toJson(from) + "}";
	}
}
