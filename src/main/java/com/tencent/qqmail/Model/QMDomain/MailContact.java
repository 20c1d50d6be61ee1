package com.tencent.qqmail.Model.QMDomain;

import java.util.HashMap;

/**
 * A mail address with its display name. Two contacts are equal when their addresses are equal,
 * ignoring case.
 */
public class MailContact extends QMDomain {

	private static final long serialVersionUID = -4522817634503312270L;
	private String name;
	private String address;
	private String nick;
	private String uuin;
	private String pinyin;

	public MailContact() {
	}

	public MailContact(String nick, String address) {
		this.nick = nick;
		this.name = nick;
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	/** The member uin of a group mail sender. */
	public String getUuin() {
		return uuin;
	}

	/** Sort key of the address book; falls back to the shown text. */
	public String getPinyin() {
		if (pinyin == null || pinyin.equals("")) {
			String text = showText();
			return text == null ? "" : text;
		}
		return pinyin;
	}

	public String showAddress() {
		return address;
	}

	/** Nick, else name, else the address. */
	public String showText() {
		if (nick != null && !nick.equals(""))
			return nick;
		if (name != null && !name.equals(""))
			return name;
		return address;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		boolean changed = false;
		if (dic.containsKey("name")) {
			name = str(dic.get("name"));
			changed = true;
		}
		if (dic.containsKey("addr")) {
			address = str(dic.get("addr"));
			changed = true;
		}
		if (dic.containsKey("nick")) {
			nick = str(dic.get("nick"));
			changed = true;
		}
		if (dic.containsKey("id")) {
			uuin = str(dic.get("id"));
			changed = true;
		}
		if (dic.containsKey("pinyin")) {
			pinyin = str(dic.get("pinyin"));
			changed = true;
		}
		return changed;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MailContact))
			return false;
		String other = ((MailContact) o).getAddress();
		return address == null ? other == null : address.equalsIgnoreCase(other);
	}

	@Override
	public int hashCode() {
		return address == null ? 0 : address.toLowerCase().hashCode();
	}

	/** Key order name, addr, nick, id, class is read by the mail list. */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("\"name\":" + quote(name) + ",");
		sb.append("\"addr\":" + quote(address) + ",");
		sb.append("\"nick\":" + quote(nick) + ",");
		sb.append("\"id\":" + quote(uuin) + ",");
		sb.append("\"class\":\"MailContact\"");
		if (pinyin != null)
			sb.append(",\"pinyin\":" + quote(pinyin));
		sb.append("}");
		return sb.toString();
	}
}
