/*
 * Callback taking one untyped value through onValue, leaving its type to the receiver.
 */
package com.tencent.qqmail.Model;

public interface ObjectReceiver {
    void onValue(Object obj);
}
