/*
 * Holds the addresses the user may send from and the default sender. parseWithDictionary merges a
 * dictionary into them and reports whether the alias list or the default changed. toString writes
 * the data back with the save time in seconds.
 */
package com.tencent.qqmail.Model.QMDomain;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The addresses the user may send from, and the default one. datetime is when it was last saved.
 */
public class ComposeData extends QMDomain {

	private static final long serialVersionUID = 8313901022013384501L;
	private ArrayList<String> alias_set = new ArrayList<String>();
	private String defaultName;
	private Date datetime;

	public ComposeData() {
	}

	public ArrayList<String> getAlias_set() {
		return alias_set;
	}

	public String getDefaultName() {
		return defaultName;
	}

	public Date getDatetime() {
		return datetime;
	}

	public void setDatetime(Date datetime) {
		this.datetime = datetime;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		// Only the alias list and the default name count as a change; an updated time alone
		// returns false.
		boolean changed = false;
		if (dic.get("alias") instanceof ArrayList) {
			ArrayList<String> list = new ArrayList<String>();
			for (Object o : (ArrayList) dic.get("alias"))
				list.add(str(o));
			// ArrayList.equals compares element by element, so the same addresses in a new order
			// count as a change.
			changed = !list.equals(alias_set);
			alias_set = list;
		}
		// containsKey is used so that a key present with a null value still replaces the default,
		// and the null-to-null case reports no change.
		if (dic.containsKey("def")) {
			String def = str(dic.get("def"));
			changed |= def == null ? defaultName != null : !def.equals(defaultName);
			defaultName = def;
		}
		if (dic.containsKey("time"))
			datetime = date(dic.get("time"));
		return changed;
	}

	@Override
	public String toString() {
		// The time is written in whole seconds (getTime() / 1000), so 1500 ms becomes 1; a null
		// datetime becomes 0.
		return "{\"class\":\"ComposeData\",\"alias\":" + toJson(alias_set) + ",\"def\":" + quote(defaultName)
				+ ",\"time\":" + (datetime == null ? 0 : datetime.getTime() / 1000) + "}";
	}
}
