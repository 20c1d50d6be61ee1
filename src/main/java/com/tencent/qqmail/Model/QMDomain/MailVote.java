package com.tencent.qqmail.Model.QMDomain;

import java.util.ArrayList;
import java.util.HashMap;

/** The vote of a group mail. */
public class MailVote extends QMDomain {

	private static final long serialVersionUID = -2207861340371530112L;
	private MailVoteInformation information;
	private MailVoteStatus status;
	private ArrayList<MailVoteOption> options = new ArrayList<MailVoteOption>();

	public MailVoteInformation getInformation() {
		return information;
	}

	public MailVoteStatus getStatus() {
		return status;
	}

	public ArrayList<MailVoteOption> getOptions() {
		return options;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		if (dic.get("inf") instanceof HashMap)
			information = (MailVoteInformation) fromDictionary((HashMap) dic.get("inf"), "MailVoteInformation");
		if (dic.get("st") instanceof HashMap)
			status = (MailVoteStatus) fromDictionary((HashMap) dic.get("st"), "MailVoteStatus");
		ArrayList list = listOf(dic.get("opts"), "MailVoteOption");
		if (list != null)
			options = list;
		return true;
	}

	@Override
	public String toString() {
		return "{\"class\":\"MailVote\",\"inf\":" + toJson(information) + ",\"st\":" + toJson(status)
				+ ",\"opts\":" + toJson(options) + "}";
	}
}
