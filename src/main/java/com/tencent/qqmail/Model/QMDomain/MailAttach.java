/*
 * A normal attachment of a received mail: name, size, suffix, download url, view type and
 * AttachType. parseWithDictionary fills them from the keys name, size, suffix, url, viewtype and
 * type. toString writes the same keys back, with "type" only when an AttachType is set.
 */
package com.tencent.qqmail.Model.QMDomain;

import com.tencent.qqmail.Activity.Attachment.AttachType;

import java.util.HashMap;

/**
 * A normal attachment of a mail. iviewtype "7" means the server can list it as an archive.
 */
public class MailAttach extends QMDomain {

	private static final long serialVersionUID = -7391470402526466317L;
	private String name;
	private String size;
	private String suffix;
	private String downloadUrl;
	private String iviewtype;
	/**
	 * Null when the type is absent or not the name of an AttachType constant.
	 */
	private AttachType itype;

	public MailAttach() {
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

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getIviewtype() {
		return iviewtype;
	}

	public void setIviewtype(String iviewtype) {
		this.iviewtype = iviewtype;
	}

	public AttachType getItype() {
		return itype;
	}

	public void setItype(AttachType itype) {
		this.itype = itype;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		// Unlike FolderInformation, every field is reassigned on each parse, including from keys
		// that are absent.
		name = str(dic.get("name"));
		size = str(dic.get("size"));
		suffix = str(dic.get("suffix"));
		// The dictionary keys differ from the field names: "url" fills downloadUrl and "viewtype"
		// fills iviewtype.
		downloadUrl = str(dic.get("url"));
		iviewtype = str(dic.get("viewtype"));
		String type = str(dic.get("type"));
		// Only a non-empty type is looked up, so a missing or empty "type" leaves itype unchanged.
		if (type != null && type.length() > 0) {
			try {
				// valueOf matches the exact constant name, case included; any other name throws
				// IllegalArgumentException, which sets itype to null.
				itype = AttachType.valueOf(type);
			} catch (IllegalArgumentException e) {
				itype = null;
			}
		}
		// Returns true on every call.
		return true;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{\"class\":\"MailAttach\",");
		sb.append("\"name\":" + quote(name) + ",");
		sb.append("\"size\":" + quote(size) + ",");
		sb.append("\"suffix\":" + quote(suffix) + ",");
		sb.append("\"url\":" + quote(downloadUrl) + ",");
		sb.append("\"viewtype\":" + quote(iviewtype));
		// Written as name(), the form that valueOf reads back in parseWithDictionary.
		if (itype != null)
			sb.append(",\"type\":" + quote(itype.name()));
		sb.append("}");
		return sb.toString();
	}
}
