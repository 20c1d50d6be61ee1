package com.tencent.qqmail.Model.QMDomain;

/**
 * The status of the local outbox "send__": errorCount counts drafts whose sending failed or was
 * cancelled; a discarded status is rebuilt on the next lookup.
 */
public class SendIndexStatus extends IndexStatus {

	private static final long serialVersionUID = -8990271523419922047L;
	public boolean discard;
	public int errorCount;

	public SendIndexStatus() {
	}

	@Override
	protected String className() {
		return "SendIndexStatus";
	}
}
