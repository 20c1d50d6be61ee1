/*
 * Describes one list: its index key, server id, name, group type, POP account, colour and lock
 * flag. parseWithDictionary only overwrites keys that are present, so a partial dictionary updates
 * some fields and keeps the rest. fields() gives the key/value text without braces, so IndexStatus
 * can join it with the counts into one flat object.
 */
package com.tencent.qqmail.Model.QMDomain;

import java.util.HashMap;

/**
 * What a list is: its index key, the server folder id, name, group type, POP account, tag colour
 * and whether the folder password locks it.
 */
public class FolderInformation extends QMDomain {

	private static final long serialVersionUID = -4411935029133702276L;
	private String folderIdx;
	private String folderId;
	private String name;
	private String type;
	/**
	 * Starts as "" and stays non-null through parsing, because a null "acct" value is also stored
	 * as "".
	 */
	private String acctEmail = "";
	private String colorId;
	private boolean loced;

	public String getFolderIdx() {
		return folderIdx;
	}

	public void setFolderIdx(String folderIdx) {
		this.folderIdx = folderIdx;
	}

	public String getFolderId() {
		return folderId;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	/** The POP account the folder collects; "" for none. */
	public String getAcctEmail() {
		return acctEmail;
	}

	public String getColorId() {
		return colorId;
	}

	public boolean isLoced() {
		return loced;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		// Each field changes only when its key exists, so an update with just "name" leaves idx,
		// id and the other fields as they were.
		if (dic.containsKey("idx"))
			folderIdx = str(dic.get("idx"));
		if (dic.containsKey("id"))
			folderId = str(dic.get("id"));
		if (dic.containsKey("name"))
			name = str(dic.get("name"));
		if (dic.containsKey("type"))
			type = str(dic.get("type"));
		// The explicit null check maps a null account to "" instead of passing it to str.
		if (dic.containsKey("acct"))
			acctEmail = dic.get("acct") == null ? "" : str(dic.get("acct"));
		if (dic.containsKey("color"))
			colorId = str(dic.get("color"));
		if (dic.containsKey("lock"))
			loced = bool(dic.get("lock"));
		// Returns true on every call, whether or not any field changed.
		return true;
	}

	/**
	 * Package-private and without braces, so IndexStatus can place these keys next to its status
	 * fields; the lock flag goes through digit, under the same keys that parseWithDictionary
	 * reads.
	 */
	String fields() {
		return "\"idx\":" + quote(folderIdx) + ",\"id\":" + quote(folderId) + ",\"name\":" + quote(name)
				+ ",\"type\":" + quote(type) + ",\"acct\":" + quote(acctEmail) + ",\"color\":" + quote(colorId)
				+ ",\"lock\":" + digit(loced);
	}

	@Override
	public String toString() {
		return "{\"class\":\"FolderInformation\"," + fields() + "}";
	}
}
