/*
 * Keeps unread and total message counts taken from the "urCnt" and "cnt" entries and reports
 * whether either changed. Both default to 0.
 */
package com.tencent.qqmail.Model.QMDomain;

import java.util.HashMap;

public class Status extends QMDomain {

	private static final long serialVersionUID = -1223123327345993473L;
	private long count;
	private long unreadCount;

	public long getCount() {
		return count;
	}
	
	public long getUnReadCount() {
		return unreadCount;
	}
	
	@Override
	public boolean parseWithDictionary(HashMap dic) {
		boolean hasUpdate = false;
		try {
			if (dic.get("urCnt") != null) {
				// The cast needs a boxed Long, and because "urCnt" is read first, a failed cast
				// here also skips "cnt".
				long countTmp = (Long) dic.get("urCnt");
				if (countTmp != getUnReadCount()) {
					setUnReadCount(countTmp);
					hasUpdate = true;
				}
			}
			if (dic.get("cnt") != null) {
				long cnt = (Long) dic.get("cnt");
				if (cnt != getCount()) {
					setCount(cnt);
					hasUpdate = true;
				}
			}
		} catch (Exception e) {
			// a value of the wrong type ends parsing; earlier updates still count
		}
		return hasUpdate;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public void setUnReadCount(long unReadCount) {
		this.unreadCount = unReadCount;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		// Both counts are always written, so unset values appear as 0.
		sb.append("\"urCnt\":" + getUnReadCount() + ",");
		sb.append("\"cnt\":" + getCount());

		sb.append("}");
		return sb.toString();
	}
}
