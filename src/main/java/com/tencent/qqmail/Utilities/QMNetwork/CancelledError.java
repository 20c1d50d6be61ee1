/*
 * Network error for a cancelled request: code -1, its own fixed description, and a cancelled flag
 * that starts false.
 */
package com.tencent.qqmail.Utilities.QMNetwork;

public class CancelledError extends NetworkError {
    public boolean cancelled = false;

    public CancelledError() {
        Integer valueOf = Integer.valueOf(-1);
        this.code = valueOf;
        this.description = "请求已被取消";
    }
}
