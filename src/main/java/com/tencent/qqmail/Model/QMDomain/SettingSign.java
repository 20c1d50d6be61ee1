/*
 * Holds wap and web signature bodies, but parsing reads only the "wap" entry. It builds a
 * SettingSignBody through fromDictionary the first time and merges into the existing one after
 * that. webSign is set only through its setter, and toString renders only the wap part.
 */
package com.tencent.qqmail.Model.QMDomain;

import java.util.HashMap;

public class SettingSign extends QMDomain {

	private static final long serialVersionUID = -1189303462961761527L;
	private SettingSignBody wapSign = null;
	private SettingSignBody webSign = null;

	public SettingSignBody getWapSign() {
		return wapSign;
	}

	public SettingSignBody getWebSign() {
		return webSign;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		boolean hasUpdate = false;
		HashMap tmpwap =  (HashMap) dic.get("wap");
		if (tmpwap != null) {
			if(getWapSign() == null){
				setWapSign( (SettingSignBody) SettingSignBody.fromDictionary(tmpwap, "SettingSignBody"));
				hasUpdate = true;
			} else {
				// The nested result is ORed in, so the method reports true whenever the body it
				// holds changed.
				hasUpdate |= getWapSign().parseWithDictionary(tmpwap); 
			}
		}
		
		return hasUpdate;
	}
	
	
	public void setWapSign(SettingSignBody wapSign) {
		this.wapSign = wapSign;
	}

	public void setWebSign(SettingSignBody webSign) {
		this.webSign = webSign;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");

		if (getWapSign() != null)
			sb.append("\"wap\":" + getWapSign() + ",");
		else
			sb.append("\"wap\":\"\"");

		sb.append("}");
		return sb.toString();
	}
}
