/*
 * Wraps one mail for the list adapter; the no-argument constructor leaves the mail null.
 */
package com.tencent.qqmail.SendMailList;

import com.tencent.qqmail.Model.QMDomain.Mail;

public final class MailItem
{
    private Mail mail;

    public MailItem()
    {
    }

    public MailItem(Mail paramMail)
    {
        this.mail = paramMail;
    }

    public final Mail getMail()
    {
        return this.mail;
    }
}
