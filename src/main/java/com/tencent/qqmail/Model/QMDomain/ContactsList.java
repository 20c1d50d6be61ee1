/*
 * Holds the address book and the addrnum and addrhash values, which are read from a dictionary
 * when their keys are present. parseWithDictionary rebuilds the contact list from the "list"
 * entries. clone makes a copy whose list can change without touching this one.
 */
package com.tencent.qqmail.Model.QMDomain;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The address book. addrnum and addrhash are sent back to the server with the next request.
 */
public class ContactsList extends QMDomain implements Cloneable {

	private static final long serialVersionUID = -6795530132910082913L;
	private ArrayList<MailContact> mContactList = new ArrayList<MailContact>();
	private String addrnum;
	private String addrhash;

	public ContactsList() {
	}

	public ArrayList<MailContact> getmContactList() {
		return mContactList;
	}

	public String getAddrnum() {
		return addrnum;
	}

	public String getAddrhash() {
		return addrhash;
	}

	/** A copy with its own list (the contacts themselves are shared). */
	@Override
	public ContactsList clone() {
		ContactsList copy = new ContactsList();
		// Only the list is new: adding or removing in the copy leaves the original alone, but
		// editing a MailContact shows in both.
		copy.mContactList = new ArrayList<MailContact>(mContactList);
		copy.addrnum = addrnum;
		copy.addrhash = addrhash;
		return copy;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		boolean changed = false;
		// Any ArrayList under "list" replaces the contacts and reports a change, even if the
		// contents are the same; entries for which contact() gives null are dropped.
		if (dic.get("list") instanceof ArrayList) {
			ArrayList<MailContact> list = new ArrayList<MailContact>();
			for (Object o : (ArrayList) dic.get("list")) {
				MailContact c = contact(o);
				if (c != null)
					list.add(c);
			}
			mContactList = list;
			changed = true;
		}
		// addrnum and addrhash updates are never reported as a change.
		if (dic.containsKey("addrnum"))
			addrnum = str(dic.get("addrnum"));
		if (dic.containsKey("addrhash"))
			addrhash = str(dic.get("addrhash"));
		return changed;
	}

	@Override
	public String toString() {
		// Written in the order addrnum, addrhash, list, the same keys that parseWithDictionary
		// reads.
		return "{\"class\":\"ContactsList\",\"addrnum\":" + quote(addrnum) + ",\"addrhash\":" + quote(addrhash)
				+ ",\"list\":" + toJson(mContactList) + "}";
	}
}
