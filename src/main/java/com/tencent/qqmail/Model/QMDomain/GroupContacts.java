/*
 * Holds the QQ groups for group mail and when they were saved. parseWithDictionary builds each
 * group from a map entry under "list".
 */
package com.tencent.qqmail.Model.QMDomain;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The QQ groups the user can send group mail to. datetime is when the list was last saved.
 */
public class GroupContacts extends QMDomain {

	private static final long serialVersionUID = 2846004452310954201L;
	/**
	 * Unlike ContactsList, this has no initial value, so it stays null until it is set or parsed.
	 */
	private ArrayList<MailGroupContact> mGroupContacts;
	private Date datetime;

	public GroupContacts() {
	}

	public ArrayList<MailGroupContact> getmGroupContacts() {
		return mGroupContacts;
	}

	public void setmGroupContacts(ArrayList<MailGroupContact> groupContacts) {
		this.mGroupContacts = groupContacts;
	}

	public Date getDatetime() {
		return datetime;
	}

	public void setDatetime(Date datetime) {
		this.datetime = datetime;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		boolean changed = false;
		if (dic.get("list") instanceof ArrayList) {
			ArrayList<MailGroupContact> list = new ArrayList<MailGroupContact>();
			for (Object o : (ArrayList) dic.get("list")) {
				// Entries that are not maps are skipped; each map becomes a MailGroupContact
				// through fromDictionary.
				if (o instanceof HashMap) {
					list.add((MailGroupContact) fromDictionary((HashMap) o, "MailGroupContact"));
				}
			}
			mGroupContacts = list;
			// Any list under "list" reports a change even if its content matches; updating only
			// "time" returns false.
			changed = true;
		}
		if (dic.containsKey("time"))
			datetime = date(dic.get("time"));
		return changed;
	}

	@Override
	public String toString() {
		// The time is written in seconds, 0 when null, and before the list.
		return "{\"class\":\"GroupContacts\",\"time\":" + (datetime == null ? 0 : datetime.getTime() / 1000)
				+ ",\"list\":" + toJson(mGroupContacts) + "}";
	}
}
