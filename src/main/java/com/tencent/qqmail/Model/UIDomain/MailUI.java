package com.tencent.qqmail.Model.UIDomain;

import com.tencent.qqmail.Model.QMDomain.Mail;
import com.tencent.qqmail.Model.QMDomain.MailContent;
import com.tencent.qqmail.Model.QMDomain.MailInformation;
import com.tencent.qqmail.Model.QMDomain.MailStatus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A mail as the screens show it: with its conversation children and its place in the list it was
 * opened from. Its JSON form starts {"class":"MailUI" (ComposeMailUI inserts at offset 10).
 */
public class MailUI extends Mail {

	private static final long serialVersionUID = 8133201633911224705L;
	public ArrayList<MailUI> items;
	public MailReference reference;
	public MailReference convReference;

	public MailUI() {
	}

	/** Gives a blank mail empty information, status and content. */
	public void init() {
		if (getInformation() == null)
			setInformation(new MailInformation());
		if (getStatus() == null)
			setStatus(new MailStatus());
		if (getContent() == null)
			setContent(new MailContent());
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		boolean changed = super.parseWithDictionary(dic);
		if (dic.get("items") instanceof ArrayList)
			items = listOf(dic.get("items"), "MailUI");
		return changed;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MailUI))
			return false;
		String id = key();
		return id != null && id.equals(((MailUI) o).key());
	}

	@Override
	public int hashCode() {
		String id = key();
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public String toString() {
		return toJson("MailUI");
	}
}
