/*
 * Callback that delivers one Object through onObject; any type may arrive, so receivers cast it.
 */
package com.tencent.qqmail.Model;

public interface ObjectListener {
    void onObject(Object obj);
}
