/*
 * Empty interface; LoginCallbackHolder stores one as its dialog callback.
 */
package com.tencent.qqmail.Activity.Login;

public interface LoginCallback {
}
