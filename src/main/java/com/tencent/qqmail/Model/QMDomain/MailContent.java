package com.tencent.qqmail.Model.QMDomain;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The body of a read mail: html and plain text, the quoted original, the folded parts, and the
 * scale and width the reader last used.
 */
public class MailContent extends QMDomain {

	private static final long serialVersionUID = -6163622519651917094L;
	private String body;
	private String bodyText;
	private String draft;
	private String origin;
	private String originText;
	private ArrayList<MailFoldItem> fold;
	private ArrayList<MailFoldItem> foldText;
	private float scale;
	private float width;

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getBodyText() {
		return bodyText;
	}

	/** The text the user wrote above the quoted original of a saved draft. */
	public String getDraft() {
		return draft;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getOriginText() {
		return originText;
	}

	public void setOriginText(String originText) {
		this.originText = originText;
	}

	public ArrayList<MailFoldItem> getFold() {
		return fold;
	}

	public ArrayList<MailFoldItem> getFoldText() {
		return foldText;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		if (dic.containsKey("body"))
			body = str(dic.get("body"));
		if (dic.containsKey("text"))
			bodyText = str(dic.get("text"));
		if (dic.containsKey("draft"))
			draft = str(dic.get("draft"));
		if (dic.containsKey("origin"))
			origin = str(dic.get("origin"));
		if (dic.containsKey("originText"))
			originText = str(dic.get("originText"));
		if (dic.get("fold") != null)
			fold = listOf(dic.get("fold"), "MailFoldItem");
		if (dic.get("foldText") != null)
			foldText = listOf(dic.get("foldText"), "MailFoldItem");
		if (dic.get("scale") instanceof Number)
			scale = ((Number) dic.get("scale")).floatValue();
		if (dic.get("width") instanceof Number)
			width = ((Number) dic.get("width")).floatValue();
		return true;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{\"class\":\"MailContent\"");
		sb.append(",\"body\":" + quote(body));
		sb.append(",\"text\":" + quote(bodyText));
		if (draft != null)
			sb.append(",\"draft\":" + quote(draft));
		if (origin != null)
			sb.append(",\"origin\":" + quote(origin));
		if (originText != null)
			sb.append(",\"originText\":" + quote(originText));
		if (fold != null)
			sb.append(",\"fold\":" + toJson(fold));
		if (foldText != null)
			sb.append(",\"foldText\":" + toJson(foldText));
		sb.append(",\"scale\":" + scale);
		sb.append(",\"width\":" + width);
		sb.append("}");
		return sb.toString();
	}
}
