/*
 * Kinds of tasks that MailTaskQueue orders and locks. Only notifydatachange does any work when
 * dispatched.
 */
package com.tencent.qqmail.SearchMaillist;

public enum MailTaskType {
	notifydatachange, sendgrouplist, sendlistupdate, maillistupdate, loadmoremaillist, deletemail
}
