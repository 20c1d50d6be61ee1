/*
 * Callback that LoadingDialog invokes when the back key is pressed.
 */
package com.tencent.qqmail.Utilities.ui;

interface CancelListener {
  void onCancel();
}
