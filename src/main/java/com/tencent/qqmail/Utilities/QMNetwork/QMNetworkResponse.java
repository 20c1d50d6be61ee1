/*
 * Holds the result of one request: response type, content type, headers, raw string, parsed object
 * and a session-timeout flag. The type starts as TEXT, and setContentType switches it to BINARY
 * for anything but text/html, so a later setContentType overrides an earlier setResponseType.
 * toString reports only the timeout flag and the string.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

import java.util.Map;

public final class QMNetworkResponse {
	public boolean isSessionTimeout = false;
	private QMResponseType responseType = QMResponseType.QMResponseType_TEXT;
	private String contentType = "";
	private Map headers;
	private String responseString;
	private Object responseObject;

	public final void setResponseType(QMResponseType type) {
		responseType = type;
	}

	public final void setHeaders(Map headers) {
		this.headers = headers;
	}

	public final void setContentType(String type) {
		contentType = type;
		// Whole-string match ignoring case: "TEXT/HTML" keeps TEXT, but "text/html; charset=utf-8"
		// becomes BINARY; a null type throws NullPointerException.
		if(!contentType.equalsIgnoreCase("text/html"))
			responseType = QMResponseType.QMResponseType_BINARY;
	}

	public final void setResponseString(String string) {
		responseString = string;
	}

	public final Map getHeaders() {
		return headers;
	}

	public final QMResponseType getResponseType() {
		return responseType;
	}

	public final String getResponseString() {
		return responseString;
	}

	public final Object getResponseObject() {
		return responseObject;
	}

	public final void setResponseObject(Object object) {
		this.responseObject = object;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("isSessionTimeout: " + isSessionTimeout);
		sb.append(", responseString: " + responseString);
		return sb.toString();
	}

}
