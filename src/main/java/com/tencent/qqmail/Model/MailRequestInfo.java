/*
 * Request parameters for one mail: id, index, an optional parent id and a flag.
 */
package com.tencent.qqmail.Model;

public final class MailRequestInfo extends ModelBase {
    public String index;
    public String mailId;
    public String parentId;
    public boolean flagged;

    public MailRequestInfo() {
    }

    /**
     * Leaves parentId null and flagged false.
     */
    public MailRequestInfo(String mid, String index) {
        this.mailId = mid;
        this.index = index;
    }

    /**
     * Same as above, plus the parent id.
     */
    public MailRequestInfo(String mid, String index, String pid) {
        this.mailId = mid;
        this.index = index;
        this.parentId = pid;
    }
}
