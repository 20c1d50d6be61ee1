/*
 * Argument-free listener with one method, onVoid, that carries only the fact that it was called.
 */
package com.tencent.qqmail.Model;

public interface VoidListener {
    void onVoid();
}
