/*
 * Tracks local and server update timestamps taken from the "local" and "svr" entries as Date
 * objects. A value counts as changed only when its millisecond time differs, so a different Date
 * instance with the same time is not an update.
 */
package com.tencent.qqmail.Model.QMDomain;

import java.util.Date;
import java.util.HashMap;

public class Update extends QMDomain {

	private static final long serialVersionUID = -7995346038026899052L;

	private Date localUpdateTime;
	private Date serverUpdateTime;

	/**
	 * Static accessor that returns the serialization id constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Date getLocalUpdateTime() {
		return localUpdateTime;
	}

	public Date getServerUpdateTime() {
		return serverUpdateTime;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {

		boolean hasUpdate = false;
		try {
			Date localtime = (Date) dic.get("local");
			if (localtime != null) {
				if (getLocalUpdateTime() == null
						|| localtime.getTime() != getLocalUpdateTime().getTime()) {
					setLocalUpdateTime(localtime);
					hasUpdate = true;
				}
			}
			Date svrtime = (Date) dic.get("svr");
			if (svrtime != null) {
				if (getServerUpdateTime() == null
						|| svrtime.getTime() != getServerUpdateTime().getTime()) {
					setServerUpdateTime(svrtime);
					hasUpdate = true;
				}
			}
		} catch (Exception e) {
			// a value of the wrong type ends parsing; earlier updates still count
		}

		return hasUpdate;
	}

	public void setLocalUpdateTime(Date localUpdateTime) {
		this.localUpdateTime = localUpdateTime;
	}

	public void setServerUpdateTime(Date serverUpdateTime) {
		this.serverUpdateTime = serverUpdateTime;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		if (getLocalUpdateTime() != null)
			sb.append("\"local\":" + getLocalUpdateTime().getTime() + ",");
		if (getServerUpdateTime() != null)
			sb.append("\"svr\":" + getServerUpdateTime().getTime());
		// Drops the comma left when only "local" is set: "{\"local\":123," becomes
		// "{\"local\":123". With neither time set, the last character is "{", so the result is
		// "{}".
		if (sb.charAt(sb.length() - 1) == ',')
			sb.deleteCharAt(sb.length() - 1);
		sb.append("}");
		return sb.toString();
	}
}
