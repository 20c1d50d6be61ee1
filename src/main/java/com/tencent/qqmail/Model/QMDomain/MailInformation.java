package com.tencent.qqmail.Model.QMDomain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import com.tencent.qqmail.Settings.SettingActivity;

/**
 * Header data of a mail. The stored form keeps the key order the mail list reads with a regular
 * expression: class, id, fid, subj, abs, date, from first, and tagLst (when present) last.
 */
public class MailInformation extends QMDomain {

	private static final long serialVersionUID = 1843510981372212856L;
	private String mailId;
	private String folderId;
	private String parentId;
	private String subject;
	private String abstractContent;
	private Date date;
	private MailContact from;
	private MailContact reply;
	private MailContact sendContact;
	private ArrayList<MailContact> toList;
	private ArrayList<MailContact> ccList;
	private ArrayList<MailContact> bccList;
	private ArrayList<MailAttach> attachList;
	private ArrayList<MailBigAttach> bigAttachList;
	private ArrayList<MailTag> tagList;
	private String colId;
	private String groupId;
	private String sequence;

	public String getMailId() {
		return mailId;
	}

	public void setMailId(String mailId) {
		this.mailId = mailId;
	}

	public String getFolderId() {
		return folderId;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	/** The conversation this mail belongs to, or null. */
	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	/** The subject without the reply and forward prefixes it gathered. */
	public String getReSubject() {
		if (subject == null)
			return null;
		String s = subject.trim();
		String[] prefixes = { "回复：", "回复:", "转发：", "转发:", "Re:", "RE:", "re:", "Fw:", "FW:", "Fwd:" };
		boolean found = true;
		while (found) {
			found = false;
			for (String p : prefixes) {
				if (s.startsWith(p)) {
					s = s.substring(p.length()).trim();
					found = true;
				}
			}
		}
		return s;
	}

	public String getAbstractContent() {
		return abstractContent;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/** The server time of the mail; the same instant as getDate. */
	public Date getUtc() {
		return date;
	}

	public MailContact getFrom() {
		return from;
	}

	public void setFrom(MailContact from) {
		this.from = from;
	}

	/** The reply-to contact, or the sender when the mail names none. */
	public MailContact getReply() {
		return reply != null ? reply : from;
	}

	/** The alias the mail is sent from (compose). */
	public MailContact getSendContact() {
		return sendContact;
	}

	public void setSendContact(MailContact sendContact) {
		this.sendContact = sendContact;
	}

	public ArrayList<MailContact> getToList() {
		return toList;
	}

	public void setToList(ArrayList<MailContact> toList) {
		this.toList = toList;
	}

	public ArrayList<MailContact> getCcList() {
		return ccList;
	}

	public void setCcList(ArrayList<MailContact> ccList) {
		this.ccList = ccList;
	}

	public ArrayList<MailContact> getBccList() {
		return bccList;
	}

	public void setBccList(ArrayList<MailContact> bccList) {
		this.bccList = bccList;
	}

	/** The "to" recipients a reply-all goes to besides the sender: the original to list without the account's own address. */
	public ArrayList<MailContact> getReplyAllList() {
		ArrayList<MailContact> list = withoutOwnAddress(toList);
		list.removeAll(Collections.singleton(getReply()));
		return list;
	}

	public ArrayList<MailContact> getReplyAllCCList() {
		return withoutOwnAddress(ccList);
	}

	private static ArrayList<MailContact> withoutOwnAddress(ArrayList<MailContact> contacts) {
		ArrayList<MailContact> list = contacts == null ? new ArrayList<MailContact>() : new ArrayList<MailContact>(contacts);
		list.removeAll(Collections.singleton(new MailContact("", SettingActivity.getAccountName())));
		return list;
	}

	public ArrayList<MailAttach> getAttachList() {
		return attachList;
	}

	public void setAttachList(ArrayList<MailAttach> attachList) {
		this.attachList = attachList;
	}

	public ArrayList<MailBigAttach> getBigAttachList() {
		return bigAttachList;
	}

	public void setBigAttachList(ArrayList<MailBigAttach> bigAttachList) {
		this.bigAttachList = bigAttachList;
	}

	public ArrayList<MailTag> getTagList() {
		return tagList;
	}

	public void setTagList(ArrayList<MailTag> tagList) {
		this.tagList = tagList;
	}

	/** The subscription column of a subscription mail, or empty. */
	public String getColId() {
		return colId;
	}

	public String getGroupId() {
		return groupId;
	}

	/** The QQ group a new group mail goes to (ComposeActivity). */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/** The floor number of a group mail reply. */
	public String getSequence() {
		return sequence;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		mailId = str(dic.get("id"));
		folderId = str(dic.get("fid"));
		parentId = str(dic.get("pid"));
		if ("".equals(parentId))
			parentId = null;
		subject = str(dic.get("subj"));
		abstractContent = str(dic.get("abs"));
		// 0 is how a mail without a date is stored.
		date = num(dic.get("date")) == 0 ? null : date(dic.get("date"));
		from = contact(dic.get("from"));
		reply = contact(dic.get("reply"));
		sendContact = contact(dic.get("sender"));
		toList = contacts(dic.get("toLst"));
		ccList = contacts(dic.get("ccLst"));
		bccList = contacts(dic.get("bccLst"));
		ArrayList list = listOf(dic.get("attLst"), "MailAttach");
		attachList = list != null ? list : new ArrayList<MailAttach>();
		list = listOf(dic.get("bigAttLst"), "MailBigAttach");
		bigAttachList = list != null ? list : new ArrayList<MailBigAttach>();
		tagList = listOf(dic.get("tagLst"), "MailTag");
		colId = str(dic.get("colid"));
		if ("".equals(colId))
			colId = null;
		groupId = str(dic.get("gid"));
		sequence = str(dic.get("seq"));
		return true;
	}

	private static ArrayList<MailContact> contacts(Object o) {
		if (!(o instanceof ArrayList))
			return null;
		ArrayList<MailContact> list = new ArrayList<MailContact>();
		for (Object item : (ArrayList) o) {
			MailContact c = contact(item);
			if (c != null)
				list.add(c);
		}
		return list;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{\"class\":\"MailInformation\",");
		sb.append("\"id\":" + quote(mailId) + ",");
		sb.append("\"fid\":" + quote(folderId) + ",");
		sb.append("\"subj\":" + quote(subject) + ",");
		sb.append("\"abs\":" + quote(abstractContent) + ",");
		sb.append("\"date\":" + (date == null ? 0 : date.getTime() / 1000) + ",");
		sb.append("\"from\":" + (from == null ? new MailContact() : from));
		if (parentId != null)
			sb.append(",\"pid\":" + quote(parentId));
		if (reply != null)
			sb.append(",\"reply\":" + reply);
		if (sendContact != null)
			sb.append(",\"sender\":" + sendContact);
		if (toList != null)
			sb.append(",\"toLst\":" + toJson(toList));
		if (ccList != null)
			sb.append(",\"ccLst\":" + toJson(ccList));
		if (bccList != null)
			sb.append(",\"bccLst\":" + toJson(bccList));
		if (attachList != null)
			sb.append(",\"attLst\":" + toJson(attachList));
		if (bigAttachList != null)
			sb.append(",\"bigAttLst\":" + toJson(bigAttachList));
		if (colId != null)
			sb.append(",\"colid\":" + quote(colId));
		if (groupId != null)
			sb.append(",\"gid\":" + quote(groupId));
		if (sequence != null)
			sb.append(",\"seq\":" + quote(sequence));
		if (tagList != null && tagList.size() > 0)
			sb.append(",\"tagLst\":" + toJson(tagList));
		sb.append("}");
		return sb.toString();
	}
}
