package com.tencent.qqmail.Model.QMDomain;

import java.util.HashMap;

/**
 * A list (folder, tag, star, search or conversation) and its counts. The stored form is the flat
 * folder object of the protocol: idx, id, name, type, acct, color, lock, cnt, urCnt, overdue, new, end.
 */
public class IndexStatus extends QMDomain {

	private static final long serialVersionUID = 2010123329101123001L;
	private FolderInformation information = new FolderInformation();
	private IndexStatusItem status = new IndexStatusItem();

	public IndexStatus() {
	}

	public FolderInformation getInformation() {
		return information;
	}

	public IndexStatusItem getStatus() {
		return status;
	}

	@Override
	public String key() {
		return information.getFolderIdx();
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		information.parseWithDictionary(dic);
		return status.parseWithDictionary(dic);
	}

	protected String className() {
		return "IndexStatus";
	}

	@Override
	public String toString() {
		return "{\"class\":\"" + className() + "\"," + information.fields() + "," + status.fields() + "}";
	}
}
