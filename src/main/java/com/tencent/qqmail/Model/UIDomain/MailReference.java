package com.tencent.qqmail.Model.UIDomain;

import java.io.Serializable;

/**
 * The neighbours of a mail in a list: the ids of the previous and next mails, null at the ends.
 */
public class MailReference implements Serializable {

	private static final long serialVersionUID = -5409148622386006374L;
	public String previous;
	public String next;

	public MailReference() {
	}

	public MailReference(String previous, String next) {
		this.previous = previous;
		this.next = next;
	}
}
