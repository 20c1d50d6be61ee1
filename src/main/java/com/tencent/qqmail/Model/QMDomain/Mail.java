/*
 * Builds a mail from the sub-dictionaries inf, st, cnt and vote, each through fromDictionary. The
 * read flag travels inside the "st" object and not as a key of its own. toJson takes the class
 * name so that the same writer can tag its output with another name. The mail id from the
 * information is the key.
 */
package com.tencent.qqmail.Model.QMDomain;

import java.util.HashMap;

/**
 * A mail: header information, flags, and (once read) its content. Stored as JSON:
 * {"class":..,"inf":{..},"st":{..,"read":d}[,"cnt":{..}][,"vote":{..}]} with "st" right after "inf".
 */
public class Mail extends QMDomain {

	private static final long serialVersionUID = -3785283718519133624L;
	private MailInformation information;
	private MailStatus status;
	private MailContent content;
	private MailVote vote;
	/** The content has been fetched from the server (readmail) and is stored. */
	private boolean read;
	/**
	 * Transient, so it is left out of Java serialization, and toJson does not write it either.
	 */
	private transient UISnap uiSnap;

	public Mail() {
	}

	public MailInformation getInformation() {
		return information;
	}

	public void setInformation(MailInformation information) {
		this.information = information;
	}

	public MailStatus getStatus() {
		return status;
	}

	public void setStatus(MailStatus status) {
		this.status = status;
	}

	public MailContent getContent() {
		return content;
	}

	public void setContent(MailContent content) {
		this.content = content;
	}

	public MailVote getVote() {
		return vote;
	}

	public void setVote(MailVote vote) {
		this.vote = vote;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void setUiSnap(UISnap uiSnap) {
		this.uiSnap = uiSnap;
	}

	@Override
	public String key() {
		// Null when no information has been parsed or set yet.
		return information == null ? null : information.getMailId();
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		// Each part is replaced only when its key holds a map; an absent or non-map value keeps
		// the current part.
		if (dic.get("inf") instanceof HashMap)
			information = (MailInformation) fromDictionary((HashMap) dic.get("inf"), "MailInformation");
		if (dic.get("st") instanceof HashMap) {
			HashMap st = (HashMap) dic.get("st");
			status = (MailStatus) fromDictionary(st, "MailStatus");
			// read is only updated when "st" is present; without it the old flag stays.
			read = bool(st.get("read"));
		}
		if (dic.get("cnt") instanceof HashMap)
			content = (MailContent) fromDictionary((HashMap) dic.get("cnt"), "MailContent");
		if (dic.get("vote") instanceof HashMap)
			vote = (MailVote) fromDictionary((HashMap) dic.get("vote"), "MailVote");
		return true;
	}

	/**
	 * The class name is passed in so that one writer can produce output tagged with a different
	 * name.
	 */
	protected String toJson(String className) {
		StringBuffer sb = new StringBuffer();
		sb.append("{\"class\":\"" + className + "\"");
		// An empty MailInformation is written when none is set, so "inf" is always present.
		sb.append(",\"inf\":" + (information == null ? new MailInformation() : information));
		// The status fields and the read flag share one object, matching how parseWithDictionary
		// takes read out of "st".
		sb.append(",\"st\":{" + (status == null ? new MailStatus() : status).fields() + ",\"read\":" + digit(read) + "}");
		// Content and vote are optional; leaving them out when null makes parsing keep whatever
		// was there before.
		if (content != null)
			sb.append(",\"cnt\":" + content);
		if (vote != null)
			sb.append(",\"vote\":" + vote);
		sb.append("}");
		return sb.toString();
	}

	@Override
	public String toString() {
		return toJson("Mail");
	}
}
