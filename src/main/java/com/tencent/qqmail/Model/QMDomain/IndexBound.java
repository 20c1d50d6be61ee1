package com.tencent.qqmail.Model.QMDomain;

import java.util.Date;
import java.util.HashMap;

/**
 * A position in a mail list, given by a mail: used as the cursor of "load more" and as the end
 * (oldest mail) of a list on the server.
 */
public class IndexBound extends QMDomain {

	private static final long serialVersionUID = -1151436912785520318L;
	private String mailId;
	private Date mailDate;

	public IndexBound() {
	}

	public static IndexBound boundWithMail(Mail mail) {
		IndexBound bound = new IndexBound();
		bound.mailId = mail.getInformation().getMailId();
		bound.mailDate = mail.getInformation().getDate();
		return bound;
	}

	public String getMailId() {
		return mailId;
	}

	public Date getMailDate() {
		return mailDate == null ? new Date(0) : mailDate;
	}

	/** Whether this bound is that mail. */
	public boolean max(Mail mail) {
		return mail != null && mail.getInformation() != null && mailId != null
				&& mailId.equals(mail.getInformation().getMailId());
	}

	@Override
	public boolean parseWithDictionary(HashMap dic) {
		mailId = str(dic.get("id"));
		mailDate = date(dic.get("date"));
		return true;
	}

	@Override
	public String toString() {
		return "{\"class\":\"IndexBound\",\"id\":" + quote(mailId) + ",\"date\":"
				+ (mailDate == null ? 0 : mailDate.getTime() / 1000) + "}";
	}
}
