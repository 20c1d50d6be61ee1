/*
 * Argument-free callback invoked through onVoidDone; it carries no data, only the signal.
 */
package com.tencent.qqmail.Model;

public interface VoidCallback {
    void onVoidDone();
}
