package com.tencent.qqmail.Model.QMDomain;

import java.util.ArrayList;

/**
 * The mail ids of a list, in list order, under the list's key.
 */
public class Index extends QMDomain {

	private static final long serialVersionUID = -5631260791412210329L;
	private String key;
	private ArrayList items;

	public Index() {
	}

	public Index(String key, ArrayList items) {
		this.key = key;
		this.items = items;
	}

	public ArrayList getItems() {
		return items;
	}

	@Override
	public String key() {
		return key;
	}

	@Override
	public String toString() {
		return "{\"class\":\"Index\",\"key\":" + quote(key) + ",\"items\":" + toJson(items) + "}";
	}
}
