/*
 * A large attachment held in the file transfer store: name, size, download url and expiry date.
 * All four are reassigned on every parse and written back under the same keys.
 */
package com.tencent.qqmail.Model.QMDomain;

import java.util.Date;
import java.util.HashMap;

/**
 * A large attachment kept on the server's file transfer store until it expires.
 */
public class MailBigAttach extends QMDomain {

	private static final long serialVersionUID = 4000907433245016839L;
	private String name;
	private String size;
	private String downloadUrl;
	private Date expire;

	public MailBigAttach() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public Date getExpire() {
		return expire;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		name = str(dic.get("name"));
		size = str(dic.get("size"));
		downloadUrl = str(dic.get("url"));
		// The expiry goes through date(), the same conversion the other classes here use for their
		// time keys.
		expire = date(dic.get("expire"));
		return true;
	}

	@Override
	public String toString() {
		// A null expiry is written as a literal null, not as 0 as the time fields in other classes
		// are.
		return "{\"class\":\"MailBigAttach\",\"name\":" + quote(name) + ",\"size\":" + quote(size)
				+ ",\"url\":" + quote(downloadUrl) + ",\"expire\":" + (expire == null ? "null" : toJson(expire)) + "}";
	}
}
