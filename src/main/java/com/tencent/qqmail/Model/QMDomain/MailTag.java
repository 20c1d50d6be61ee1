package com.tencent.qqmail.Model.QMDomain;

import java.util.HashMap;

public class MailTag extends QMDomain {

	private static final long serialVersionUID = 6902911433071562917L;
	private String tagId;
	private String name;
	private String color;

	public String getTagId() {
		return tagId;
	}

	public String getName() {
		return name;
	}

	public String getColor() {
		return color;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		boolean changed = false;
		if (dic.containsKey("id")) {
			tagId = str(dic.get("id"));
			changed = true;
		}
		if (dic.containsKey("name")) {
			name = str(dic.get("name"));
			changed = true;
		}
		if (dic.containsKey("color")) {
			color = str(dic.get("color"));
			changed = true;
		}
		return changed;
	}

	/** No nested objects: the mail list cuts tags out of the stored text at the braces. */
	@Override
	public String toString() {
		return "{\"class\":\"MailTag\",\"id\":" + quote(tagId) + ",\"name\":" + quote(name)
				+ ",\"color\":" + quote(color) + "}";
	}
}
