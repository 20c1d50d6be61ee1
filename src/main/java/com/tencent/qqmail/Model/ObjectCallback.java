/*
 * Single-method callback that hands one Object to the receiver through onObjectValue.
 */
package com.tencent.qqmail.Model;

public interface ObjectCallback {
    void onObjectValue(Object obj);
}
