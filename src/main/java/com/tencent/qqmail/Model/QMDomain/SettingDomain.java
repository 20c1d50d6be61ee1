/*
 * Keeps the rss domain string and replaces it from the dictionary's "rss" entry when the value
 * differs, returning whether it changed.
 */
package com.tencent.qqmail.Model.QMDomain;

import java.util.HashMap;

public class SettingDomain extends QMDomain {

	private static final long serialVersionUID = 1530239255666476224L;
	private String rssDomain;

	
	public String getRssDomain() {
		return rssDomain;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		String tmprss = (String)dic.get("rss");
		if(tmprss != null){
			// An empty stored value counts as a change even when the incoming value is also empty.
			if(getRssDomain() == null || getRssDomain().equals("") || !getRssDomain().equals(tmprss)){
				setRssDomain(tmprss);
				return true;
			}
		}
		
		return false;
	}
	public void setRssDomain(String rssDomain) {
		this.rssDomain = rssDomain;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		if(getRssDomain() != null)
			sb.append("\"rss\":" + getRssDomain() + ",");
		else
			sb.append("\"rss\":\"\"");
		
		sb.append("}");
		return sb.toString();
	}

}
