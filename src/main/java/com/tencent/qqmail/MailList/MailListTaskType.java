/*
 * The kinds of list work that MailListTaskManager queues and runs.
 */
package com.tencent.qqmail.MailList;

public enum MailListTaskType {
    notifydatachange, sendgrouplist, sendlistupdate, maillistupdate, loadmoremaillist, rendermaillist, deletemail;
}
