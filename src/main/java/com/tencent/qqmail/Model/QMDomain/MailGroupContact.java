package com.tencent.qqmail.Model.QMDomain;

import java.util.HashMap;

/**
 * A QQ group as a recipient. Its id is the group id.
 */
public class MailGroupContact extends MailContact {

	private static final long serialVersionUID = 2280365735106655291L;
	private String gid;

	public MailGroupContact() {
	}

	public String getGid() {
		return gid;
	}

	@Override
	public String showAddress() {
		return getGid();
	}

	@Override
	public String showText() {
		String name = getName();
		return name != null && !name.equals("") ? name : gid;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		boolean changed = super.parseWithDictionary(dic);
		if (dic.containsKey("id")) {
			gid = str(dic.get("id"));
			changed = true;
		}
		return changed;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MailGroupContact))
			return false;
		String other = ((MailGroupContact) o).getGid();
		return gid == null ? other == null : gid.equals(other);
	}

	@Override
	public int hashCode() {
		return gid == null ? 0 : gid.hashCode();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("\"name\":" + quote(getName()) + ",");
		sb.append("\"addr\":" + quote(getAddress()) + ",");
		sb.append("\"nick\":" + quote(getNick()) + ",");
		sb.append("\"id\":" + quote(gid) + ",");
		sb.append("\"class\":\"MailGroupContact\"");
		sb.append("}");
		return sb.toString();
	}
}
