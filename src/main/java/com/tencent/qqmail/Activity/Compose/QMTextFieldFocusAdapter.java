/*
 * Forwards a view's focus changes to the owning QMTextField's listener, passing the field itself
 * and the new focus flag; nothing happens without a listener.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

final class QMTextFieldFocusAdapter
  implements View.OnFocusChangeListener
{
  final QMTextField textField;

  QMTextFieldFocusAdapter(QMTextField paramQMTextField)
  {
    this.textField = paramQMTextField;
  }

  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (this.textField.listener != null)
      this.textField.listener.onFocusChanged(this.textField, paramBoolean);
  }
}
