/*
 * Holds one signature's name, body text and input text, merged from the "name", "body" and "input"
 * entries. Each field is checked on its own, and parsing returns true if any of them was replaced.
 */
package com.tencent.qqmail.Model.QMDomain;

import java.util.HashMap;

public class SettingSignBody extends QMDomain{

	private static final long serialVersionUID = -981110738946189366L;
	private String name;
	private String bodyText;
	private String inputText;
	
	public String getBodyText() {
		return bodyText;
	}
	
	public String getInputText() {
		return inputText;
	}
	
	public String getName() {
		return name;
	}
	
	@Override
	public boolean parseWithDictionary(HashMap dic) {
		boolean hasUpdate = false;
		String tmpName = (String) dic.get("name");
		if(tmpName != null){
			// A null stored name never equals the incoming one, and a stored "" is treated as a
			// change even if the incoming name is also "", so both cases overwrite.
			if("".equals(getName()) || !tmpName.equals(getName())){
				setName(tmpName);
				hasUpdate = true;
			}
		}
		
		String tmpBody = (String)dic.get("body");
		if(tmpBody != null){
			if("".equals(getBodyText()) || !tmpBody.equals(getBodyText())){
				setBodyText(tmpBody);
				hasUpdate = true;
			}
		}
		
		String tmpInput = (String)dic.get("input");
		if(tmpInput != null){
			if("".equals(getInputText()) || !tmpInput.equals(getInputText())){
				setInputText(tmpInput);
				hasUpdate = true;
			}
		}
		return hasUpdate;
	}
	
	public void setBodyText(String bodyText) {
		this.bodyText = bodyText;
	}
	
	public void setInputText(String inputText) {
		this.inputText = inputText;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String toString() {
		// Name and body are written only when set, while input is always written, as empty quotes
		// when it is null.
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		if(getName() != null)
			sb.append("\"name\":" + getName() + ",");
		if(getBodyText() != null)
			sb.append("\"body\":" + getBodyText() + ",");
		if(getInputText() != null)
			sb.append("\"input\":" + getInputText() );
		else
			sb.append("\"input\":\"\"");
		sb.append("}");
		return sb.toString();
	}
}
