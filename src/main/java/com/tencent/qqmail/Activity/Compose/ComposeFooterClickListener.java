/*
 * Forwards each click on the compose footer to the footer listener's onDone; it does nothing when
 * no listener is set.
 */
package com.tencent.qqmail.Activity.Compose;

import android.view.View;

final class ComposeFooterClickListener
  implements View.OnClickListener
{
  final QMComposeFooter footer;

  ComposeFooterClickListener(QMComposeFooter paramQMComposeFooter)
  {
    this.footer = paramQMComposeFooter;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.footer.footerListener != null)
      this.footer.footerListener.onDone();
  }
}
