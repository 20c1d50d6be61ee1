/*
 * A start callback whose onStart does nothing with the request; it only keeps the MailController
 * passed to its constructor.
 */
package com.tencent.qqmail.Model;

import com.tencent.qqmail.Utilities.QMNetwork.QMNetworkRequest;
import com.tencent.qqmail.Utilities.QMNetwork.StartCallback;

final class NoOpRequestCallback
  implements StartCallback
{
  final MailController owner;
  
  NoOpRequestCallback(MailController paramMailController)
  {
    owner = paramMailController;
  }
  
  @Override
  public final void onStart(QMNetworkRequest paramQMNetworkRequest) {}
}
