/*
 * Lists the four kinds of mail the compose screen can send.
 */
package com.tencent.qqmail.Activity.Compose;

public enum MailSendType {
	t_SEND_NORMAL_MAIL,
	t_SEND_GROUP_MAIL,
	t_SEND_FEEDBACK_MAIL,
	t_SEND_NOTE_MAIL
}
